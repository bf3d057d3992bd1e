/*
 * Pairs a position with an image, taking width and height from the image at construction.
 */
import javax.microedition.lcdui.Image;

public class Sprite
{

    int x;
    int y;
    int width;
    int height;

    Image image;

    public Sprite(int x, int y, Image image)
    {
        this.x = x;
        this.y = y;
        this.image = image;
        width = this.image.getWidth();
        height = this.image.getHeight();
    }

}
