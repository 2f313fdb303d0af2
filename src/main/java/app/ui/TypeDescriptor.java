/*
 * Describes one type with four public strings. Equality compares names only, a null or zero-length
 * name counts as empty, and copy clones field by field.
 */
package app.ui;

/*
 *
 *  TypeDescriptor contains type info for one column.
 */

public final class TypeDescriptor implements Cloneable
{
   public String     schema;
   public String     name;
   public String     type;
   public String     remark;


   public TypeDescriptor()
   {
   }

   @Override
   public final boolean equals(Object o)
   {
   	if (o instanceof TypeDescriptor && ((TypeDescriptor)o).name.equals(this.name))
   	{
   		return true;
   	}
      else
      {
   		return false;
   	}
   }

   public final boolean isEmpty()
   {
      if ( name == null || name.length() == 0)
      {
         return true;
      }
      return false;
   }

   public final TypeDescriptor copy()
   {
      TypeDescriptor r = null;
      try
      {
         // Shares the four string references with the original.
         r = (TypeDescriptor)super.clone();
      }
      catch ( Exception e ) {}
      return r;
   }
}
