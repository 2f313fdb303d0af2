/*
 * Saves a JGraph as a JPEG or PNG image chosen through a file dialog. exportImage opens the
 * chooser in the folder stored under the given settings key and writes the chosen folder back into
 * the settings. It takes the format from the file name's ending, else from the active filter, and
 * appends an extension when the name has none. The graph is rendered on white with its selection
 * cleared, and the selection is restored afterwards. Write errors are reported in an error dialog.
 */
package app.ui;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jgraph.JGraph;

public final class GraphImageExporter {
	
	public static void exportImage(Frame parent, String settingKey, JGraph graph) {
      try {
         Properties s = AppConfig.getSettings();
         String path = s.getProperty(settingKey,"");
         JFileChooser fc = null;
         // An empty stored path, or one that no longer exists, falls back to the chooser's default
         // directory.
         if (path.length() > 0) {
            File f = new File(path);
            if (f.exists())
               fc = new JFileChooser(path);
            else
               fc = new JFileChooser();
         }
         else
            fc = new JFileChooser();
         
         FileFilter filter1 = new FileFilter() {
            public final String getDescription() {
               return "JPEG (*.jpg)";
            }
            public final boolean accept(File f) {
               // Directories stay listed so the user can navigate; only names ending in jpg or JPG
               // match, so a mixed-case ending such as Jpg does not.
               return (f.isDirectory()) || GraphImageExporter.isJpegFile(f.getName());
            }
         };
         FileFilter filter2 = new FileFilter() {
            public final String getDescription() {
               return "PNG (*.png)";
            }
            public final boolean accept(File f) {
               return (f.isDirectory()) || GraphImageExporter.isPngFile(f.getName());
            }
         };
         
         fc.addChoosableFileFilter(filter1);
         fc.addChoosableFileFilter(filter2);
         // JPEG is preselected, so a dialog confirmed without changing the filter exports JPEG.
         fc.setFileFilter(filter1);
         fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
         
         if (fc.showDialog(parent,"Select") == JFileChooser.APPROVE_OPTION) {
            if (fc.getSelectedFile() != null) {
               // The folder is stored rather than the file, so the next export opens in the same
               // place.
               if (fc.getSelectedFile().isDirectory())
                  s.setProperty(settingKey,fc.getSelectedFile().getPath());
               else
                  s.setProperty(settingKey,fc.getSelectedFile().getParent());
            }
            AppConfig.setSettings(s);
            String filename = fc.getSelectedFile().getAbsolutePath();
            // only the file's own name decides whether an extension is present
            int i = fc.getSelectedFile().getName().indexOf(".");
            FileFilter ff = fc.getFileFilter();
            // Example: "graph" chosen with the PNG filter ends in neither jpg nor png, so
            // extensionFor falls back to the filter description and returns png, giving
            // "graph.png"; "graph.PNG" keeps its name and also yields png.
            String fileFormat = extensionFor(filename,ff);
            // A name containing any dot, such as "v1.2", is left unchanged, while its format still
            // comes from the filter.
            if ((i == -1) && (ff != null)) {
               filename = filename + "." + fileFormat;
            }
            
            Object[] cells = graph.getSelectionModel().getSelectionCells();
            // Clearing the selection only for the render and restoring it right after leaves the
            // user's selection as it was.
            graph.getSelectionModel().clearSelection();
            BufferedImage image = graph.getImage(Color.white,5);
            graph.getSelectionModel().setSelectionCells(cells);
            
            File f = new File(filename);
            ImageIO.write(image,fileFormat,f);
         }
      }
      catch(IOException ex) {
         ex.printStackTrace();
         JOptionPane.showMessageDialog(parent,"The image could not be written: " + ex.getMessage(),
               "Export image",JOptionPane.ERROR_MESSAGE);
      }
	}
	
	private static boolean isJpegName(String name) {
		// Only the ending is checked and no dot is required, so "xjpg" also counts as JPEG.
		return name.endsWith("jpg") || name.endsWith("JPG");
	}
	private static boolean isPngName(String name) {
		return name.endsWith("png") || name.endsWith("PNG");
	}
	/**
	 * The name's ending takes precedence over the filter. The filter is matched by the exact
	 * description strings set in exportImage, and anything else defaults to jpg.
	 */
	private static String extensionFor(String filename, FileFilter fileFilter) {
		if (isJpegName(filename)) {
			return "jpg";
		}
		if (isPngName(filename)) {
			return "png";
		}
		if (fileFilter != null) {
			if (fileFilter.getDescription().equals("JPEG (*.jpg)")) {
				return "jpg";
			}
			if (fileFilter.getDescription().equals("PNG (*.png)")) {
				return "png";
			}
		}
		return "jpg";
	}
	/**
	 * These public wrappers are what the anonymous filters in exportImage call.
	 */
	public static boolean isJpegFile(String s) {
		return isJpegName(s);
	}
	public static boolean isPngFile(String s) {
		return isPngName(s);
	}
}
