/*
 * Holds the state of one game figure: origin and start point, row, image and animation frame,
 * size, direction, laying and egg counters, and flags for descending, falling, moving, active and
 * alive. Every field is public and has no accessor, so callers read and write the state directly.
 * Fields that neither constructor sets, such as row, layTicks, heading and moveTimer, start at
 * zero.
 */
import javax.microedition.lcdui.Image;

/**
 * Both constructors give the same defaults: width and height 20, direction 1, alive but inactive,
 * not laying and not moving.
 */
public class Actor
{
    public int originX;
    public int originY;
    public int row;
    public int eggCount;
    public int layTicks;
    public Image image;
    public int frame;
    public int width;
    public int height;

    public boolean descending;
    public boolean laying;
    public int startX;
    public int startY;
    public int direction;
    public int count;
    public int phase;
    public boolean active;
    public boolean alive;
    public int activity;
    public int heading;
    public boolean falling;
    public boolean moving;
    public int moveTimer;

    public Actor()
    {
      eggCount = 0;
      falling = false;
      frame = 0;
      width = 20;
      height = 20;
      laying = false;
      descending = false;
      phase=0;
      direction = 1;
      count = 0;

      active = false;
      moving = false;
      activity = 0;
      alive = true;
    }

    /**
     * Unlike the no-argument constructor, this one stores the image and sets both originX/originY
     * and startX/startY to the given point; the other leaves these at 0 and null.
     */
    public Actor(int _x, int _y, Image _image)
    {
        originX = _x;
        originY = _y;
        image = _image;
        eggCount = 0;
        frame = 0;
        width = 20;
        height = 20;
        descending = false;
        laying = false;
        phase = 0;
        direction = 1;
        count = 0;
        startX = _x;
        startY = _y;
        active = false;
        moving = false;
        activity = 0;
        alive = true;
        falling = false;
    }
}
