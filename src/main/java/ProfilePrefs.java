import java.awt.Color;

/**
 * ARAWSProfiler profile preferences.
 *
 */

public class ProfilePrefs
{
  /**
   * the colors
   */

  private Color[][][] colors;

  /**
   * the line styles
   */

  private int[][][] styles;

  /**
   * the line thicknesses
   */

  private int[][][] thicknesses;




  /**
   * Create the <I>ProfilePrefs</I> object.
   * @param colors the colors
   * @param thicknesses the line thicknesses
   * @param styles the line styles
   */

  public ProfilePrefs(Color[][][] colors, int[][][] thicknesses,
                      int[][][] styles)
  {
    // The three arrays are kept by reference, not copied, so any holder of them sees later
    // changes. Nothing here checks that their shapes match each other.
    this.colors= colors;
    this.thicknesses= thicknesses;
    this.styles= styles;
  }



  /**
   * Set the colors.
   * @param colors the colors
   */

  public void setColors(Color[][][] colors)
  {
    this.colors= colors;
  }



  /**
   * return the colors.
   * @return the colors
   */

  public Color[][][] getColors()
  {
    // The stored array itself is returned, so changes made through it alter these preferences
    // directly.
    return colors;
  }



  /**
   * Set the thicknesses.
   * @param thicknesses the line thicknesses
   */

  public void setThicknesses(int[][][] thicknesses)
  {
    this.thicknesses= thicknesses;
  }



  /**
   * return the line thicknesses.
   * @return the line thicknesses
   */

  public int[][][] getThicknesses()
  {
    return thicknesses;
  }



  /**
   * Set the line styles.
   * @param styles the line styles
   */

  public void setStyles(int[][][] styles)
  {
    this.styles= styles;
  }



  /**
   * return the line styles.
   * @return the line styles
   */

  public int[][][] getStyles()
  {
    return styles;
  }
}
