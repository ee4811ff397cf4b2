package asam.d;


/**
 * A configuration item that also gives the name of a system parameter.
 */
public interface MCDDbSystemItem
      extends MCDDbConfigurationItem
{


   String getSystemParameterName(
          )            ;

}
