package asam.d;


/**
 * Extends MCDCollection rather than MCDNamedCollection, so primitives are reached only by
 * position.
 */
public interface MCDDiagComPrimitives
      extends MCDCollection
{


   MCDDiagComPrimitive getItemByIndex(
                       long index
                       )      
                    ;

}
