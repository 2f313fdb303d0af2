package app.ui;

/**
 * A Java class that another object depends on, as listed by DependencyFinder: the catalog the
 * lookup ran in, the owning schema and the class name.
 */
public final class JavaClassRef
{
	public String catalog;
	public String owner;
	public String name;

	public JavaClassRef(String catalog, String owner, String name)
	{
		this.catalog = catalog;
		this.owner = owner;
		this.name = name;
	}

	/**
	 * The class name; objects without a type of their own are keyed and shown by this text.
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
