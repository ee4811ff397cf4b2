/*
 * Converts between enum names and their int values in both directions.
 */
package asam.d;


public interface MCDEnumValue
{


   int getEnumFromString(
        String name
        );


   String getStringFromEnum(
           int value
           );

}
