import javax.microedition.lcdui.Image;

public class Basket
{

    int width;
    int speed;
    int height;
    int x;
    int y;
    Image image;
    int lives;
    int frame;
    int count;

    /**
     * Lives, frame and count (the egg type) are set; size, position, speed and image keep their
     * defaults.
     */
    public Basket(int p_lives)
    {
        this.lives = p_lives;
        frame = 0;
        lives = p_lives;
        lives = p_lives;
        count = p_lives;
    }

}
