/*
 * Gives a random integer between two inclusive bounds and loads an image by resource path,
 * returning null if loading throws.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;

public class GameUtil
{
    private static final Random random = new Random();

    public int randomInt(int _min, int _max)
    {
        return Math.abs(random.nextInt()) % (_max - _min + 1) + _min;
    }


  public Image loadImage(String img)
  {
    Image sprite = null;
    try
    {
      sprite = Image.createImage(img);
    }
    catch (Exception e)
    {
    }
    return sprite;
  }


}
