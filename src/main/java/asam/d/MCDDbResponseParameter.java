package asam.d;


/**
 * A response parameter that adds its NRC constant values, as an MCDValues collection, to
 * MCDDbParameter.
 */
public interface MCDDbResponseParameter
      extends MCDDbParameter
{


   MCDValues getNrcConstValues(
             )      
          ;

}
