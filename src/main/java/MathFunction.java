import java.util.Vector;

/**
 * The function that an image is made from, holding the sources of
 * its variables.
 */

public class MathFunction
{
  /**
   * the ImageSourceInformation of each variable
   */

  private Vector variable_source_information;




  /**
   * Create the <I>MathFunction</I> object.
   * @param variable_source_information the ImageSourceInformation of each
   * variable
   */

  public MathFunction(Vector variable_source_information)
  {
    this.variable_source_information= variable_source_information;
  }



  /**
   * Return the sources of the variables.
   * @return a Vector of ImageSourceInformation
   */

  public Vector getVariableSourceInformation()
  {
    return variable_source_information;
  }
}
