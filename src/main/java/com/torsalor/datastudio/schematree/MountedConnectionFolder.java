/*
 * Holds a named folder mount, a display name plus a folder path, and static helpers that keep the
 * mount list in the app settings Properties. Each mount is stored as two keys,
 * mountConnectionN.name and mountConnectionN.folder. loadMounts groups keys by their
 * mountConnectionN prefix and sorts by N. saveMounts removes every mountConnection key and
 * rewrites the list numbered from 1. addMount and removeMount each load the list, change it, save
 * it and pass the Properties back to AppConfig.setSettings.
 */
package com.torsalor.datastudio.schematree;

import app.ui.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class MountedConnectionFolder {

      public MountedConnectionFolder() {
      }


      public MountedConnectionFolder(String name, String folderPath) {
         this.mountName = name;
         this.folderPath = folderPath;
      }

      public String mountName=null;
      public String folderPath=null;
      /**
       * Filled from N when loading and used only for sorting. saveMounts numbers keys by list
       * position instead.
       */
      private int order=0;


      /**
       * Names and paths are compared ignoring case, and a duplicate throws before anything is
       * saved. With two existing mounts the new order is 2, and it is saved as mountConnection3. A
       * loaded mount missing its name or folder key holds null there, and the comparison then
       * throws NullPointerException.
       */
      public static void addMount(String name, String folderPath) throws Exception {
         Properties props=AppConfig.getSettings();
         ArrayList currentMounts=loadMounts(props);
         //check for duplicates
         MountedConnectionFolder mount;
         for(Iterator itr=currentMounts.iterator(); itr.hasNext();) {
            mount=(MountedConnectionFolder)itr.next();
            if(mount.mountName.equalsIgnoreCase(name)) {
               throw new Exception("Duplicate mount name found.  Please choose a different name.");
            }
            if(mount.folderPath.equalsIgnoreCase(folderPath)) {
               throw new Exception("Duplicate folder found.  Please choose a different folder.");
            }
         }

         //add mount
         mount=new MountedConnectionFolder(name, folderPath);
         mount.order=currentMounts.size();
         currentMounts.add(mount);

         //reset props
         saveMounts(props, currentMounts);
         AppConfig.setSettings(props);
      }


      /**
       * Names match case-sensitively and only the first match is removed. The break is needed
       * because removing through the list while its iterator is open would make the next iterator
       * call throw ConcurrentModificationException. Settings are saved even when nothing matched.
       */
      public static void removeMount(String name) {
         Properties props=AppConfig.getSettings();
         ArrayList currentMounts=loadMounts(props);
         MountedConnectionFolder mount;
         for(Iterator itr=currentMounts.iterator(); itr.hasNext();) {
            mount=(MountedConnectionFolder)itr.next();
            if(mount.mountName.equals(name)) {
               currentMounts.remove(mount);
               break;
            }
         }

         saveMounts(props, currentMounts);
         AppConfig.setSettings(props);
      }



      /**
       * For "mountConnection2.folder" the period is at index 16, the prefix is "mountConnection2",
       * order is 2 and the suffix is "folder". Suffixes other than name or folder are ignored. A
       * matching key with no period makes substring throw, and a non-numeric N makes
       * Integer.valueOf throw NumberFormatException.
       */
      public static ArrayList loadMounts(Properties props) {
         ArrayList result=new ArrayList();
         HashMap map=new HashMap();
         String key;
         int periodIndex;
         String name, mappedName, value;
         MountedConnectionFolder mount;
         for(Enumeration e=props.propertyNames(); e.hasMoreElements();) {
            key=(String)e.nextElement();
            if(key.startsWith("mountConnection")) {
               periodIndex=key.indexOf(".");
               name=key.substring(0, periodIndex);
               mount=(MountedConnectionFolder)map.get(name);
               if(mount == null) {
                  mount=new MountedConnectionFolder();
                  map.put(name, mount);
               }
               mount.order=Integer.valueOf(name.substring("mountConnection".length()));
               mappedName=key.substring(periodIndex+1);
               if(mappedName.equalsIgnoreCase("name")) {
                  value=(String)props.get(key);
                  mount.mountName=value;
               } else if(mappedName.equalsIgnoreCase("folder")) {
                  value=(String)props.get(key);
                  mount.folderPath=value;
               }
            } //end of mountedConnection key check
         } //end of prop key iteration
         // HashMap values come out in no set order, so sortByOrder restores numeric order.
         // mountConnection10 sorts after mountConnection2 because the numbers are compared as
         // ints.
         result.addAll(map.values());
         //sort
         sortByOrder(result);
         return result;
      }


      /**
       * A null Properties is ignored.
       */
      public static void clearMountProperties(Properties props) {
         if(props != null) {
            String key;
            for(Enumeration e=props.propertyNames(); e.hasMoreElements();) {
               key=(String)e.nextElement();
               if(key.startsWith("mountConnection")) {
                  props.remove(key);
               }
            }
         }
      }



      /**
       * Numbering restarts at 1 from list position, so a gap left by removeMount closes on save. A
       * null name or folder makes put throw NullPointerException.
       */
      public static void saveMounts(Properties props, ArrayList mounts) {
         clearMountProperties(props);
         int count=1;
         MountedConnectionFolder mount;
         for(Iterator itr=mounts.iterator(); itr.hasNext();) {
            mount=(MountedConnectionFolder)itr.next();
            props.put("mountConnection"+(count)+".name", mount.mountName);
            props.put("mountConnection"+(count)+".folder", mount.folderPath);
            count++;
         }
      }



      /**
       * Sorts ascending by order, in place.
       */
      public static void sortByOrder(List args) {
         Collections.sort(args, new Comparator() {
            public int compare(Object o1, Object o2) {
               MountedConnectionFolder a=(MountedConnectionFolder)o1;
               MountedConnectionFolder b=(MountedConnectionFolder)o2;
               return MountedConnectionFolder.getOrder(a)-MountedConnectionFolder.getOrder(b);
            }
         });
      }



      public static int getOrder(MountedConnectionFolder o) {
         return o.order;
      }
   }
