import javax.microedition.lcdui.Image;

public class Basket
{

    int width;
    int x;
    int y;
    int imageWidth;
    int imageHeight;
    Image image;
    int chicken;
    int frame;
    int type;

    /**
     * Frame and the egg type are set; position, size, laying chicken and image keep their
     * defaults.
     */
    public Basket(int type)
    {
        frame = 0;
        this.type = type;
    }

}
