/*
 * Loads an ImageIcon from the class path, turning a dotted name into a resource path in which the
 * last dot is kept as the extension separator.
 */
package app.ui;

import javax.swing.ImageIcon;

public final class ImageLoader
{
    public static final ImageIcon loadIcon(String name)
    {
        ImageIcon ico = null;
        String resource = name.replace('.', '/');
        int index = resource.lastIndexOf('/');
        // Example: "a.b.c.png" becomes "a/b/c/png" and then "a/b/c.png". The name must contain a
        // dot, since lastIndexOf would otherwise give -1 and substring would throw before the try.
        resource = (resource.substring(0, index) + "." + 
                                 resource.substring(index + 1, resource.length()));
        try {
            // A missing resource makes getResource return null and the ImageIcon constructor
            // throw; the catch logs this and returns an empty icon instead.
            ico = new ImageIcon(ImageLoader.classLoader.getResource(resource));
        } catch(Exception e) {
            System.out.println("Warning: failed to create image: " + resource);
            ico = new ImageIcon();
        }
        
        return (ico);
    }
    

    private static final ClassLoader classLoader = ImageLoader.class.getClassLoader();
}
