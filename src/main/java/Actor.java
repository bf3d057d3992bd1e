import javax.microedition.lcdui.Image;

/**
 * Both constructors give the same defaults: life and maxLife 20, direction 1, alive but inactive,
 * hidden and not moving.
 */
public class Actor
{
    public int originX;
    public int originY;
    public int level;
    public int state;
    public int power;
    public Image image;
    public int frame;
    public int maxLife;
    public int life;

    public boolean hit;
    public boolean visible;
    public int startX;
    public int startY;
    public int direction;
    public int count;
    public int phase;
    public boolean active;
    public boolean alive;
    public int typeId;
    public int delay;
    public boolean falling;
    public boolean moving;
    public int moveTimer;

    /**
     * Leaves origin and start positions at 0 and image null.
     */
    public Actor()
    {
      state = 0;
      falling = false;
      frame = 0;
      maxLife = 20;
      life = 20;
      visible = false;
      hit = false;
      phase=0;
      direction = 1;
      count = 0;

      active = false;
      moving = false;
      typeId = 0;
      alive = true;
    }

    public Actor(int _x, int _y, Image _image)
    {
        originX = _x;
        originY = _y;
        image = _image;
        state = 0;
        frame = 0;
        maxLife = 20;
        life = 20;
        hit = false;
        visible = false;
        phase = 0;
        direction = 1;
        count = 0;
        // The start position is kept in separate fields, so it stays unchanged when originX and
        // originY move.
        startX = _x;
        startY = _y;
        active = false;
        moving = false;
        typeId = 0;
        alive = true;
        falling = false;
    }
}
