/**
 * What an image shows: a parameter and the function that reads it.
 */

public class ImageInformation
{
  /**
   * the parameter id
   */

  private int parameter_id;

  /**
   * the math function
   */

  private MathFunction math_function;




  /**
   * Create the <I>ImageInformation</I> object.
   * @param parameter_id the parameter id
   * @param math_function the math function
   */

  public ImageInformation(int parameter_id, MathFunction math_function)
  {
    this.parameter_id= parameter_id;
    this.math_function= math_function;
  }



  /**
   * Return the parameter id.
   * @return the parameter id
   */

  public int getParameterID()
  {
    return parameter_id;
  }



  /**
   * Return the math function.
   * @return the math function
   */

  public MathFunction getMathFunction()
  {
    return math_function;
  }
}
