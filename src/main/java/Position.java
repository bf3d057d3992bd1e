/**
 * Plain point with size and speed; the coordinate constructor starts speed at 5.
 */
public class Position
{

    int x;
    int y;
    int width;
    int height;
    int speed;

    public Position(int x, int y)
    {
        this.x = x;
        this.y = y;
        speed = 5;
    }

    public Position()
    {

    }



}
