import java.io.Serializable;

/**
 * One line of a sounding: a quantity's values at its pressure levels.
 */

public class Profile implements Serializable
{
  static final long serialVersionUID = 1L;

  /**
   * the description of the quantity
   */

  private String description;

  /**
   * the pressure levels (mb)
   */

  private float[] pressures;

  /**
   * the value at each pressure level
   */

  private float[] values;




  /**
   * Create the <I>Profile</I> object.
   * @param description the description of the quantity
   * @param pressures the pressure levels
   * @param values the value at each pressure level
   */

  public Profile(String description, float[] pressures, float[] values)
  {
    this.description= description;
    this.pressures= pressures;
    this.values= values;
  }



  /**
   * Return the description of the quantity.
   * @return the description
   */

  public String getDescription()
  {
    return description;
  }



  /**
   * Return the pressure levels.
   * @return the pressures
   */

  public float[] getPressures()
  {
    return pressures;
  }



  /**
   * Return the value at each pressure level.
   * @return the values
   */

  public float[] getValues()
  {
    return values;
  }
}
