/*
 * Asks the user for a folder through a directories-only JFileChooser and returns its absolute
 * path, creating the folder when it does not exist yet. If the choice is an existing non-folder,
 * or a path that cannot be created, an error is shown and a fresh chooser opens. Cancelling
 * returns an empty string. The private helper pair searches the chooser's accessible children for
 * the label whose text matches a UIManager key and returns the component that label is for.
 */
package com.ixvavex.util;

import java.awt.Component;
import java.io.File;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.FileChooserUI;

public class FileChooserUtil {
	public static String getAbsolutePath_Directory(Component parent)
	{
		String strPath = "";
		while(true)
		{
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle(StringManager.getSringById("choose a folder"));
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			getLabelFor_InJFileChooser(fc, "FileChooser.fileNameLabelText");
			// Any result other than approve falls through to the break with strPath still "", so
			// cancel yields an empty string.
			if(fc.showOpenDialog(parent)==JFileChooser.APPROVE_OPTION )
			{
				strPath = fc.getSelectedFile().getAbsolutePath();
				// Paths longer than three characters get a trailing separator, so "/home/me"
				// becomes "/home/me/", while a three-character root such as "C:\" is kept as is.
				if(strPath.length()>3)
				{
					strPath += File.separator;
				}
				File fPath = new File(strPath);
				if(fPath.exists())
				{
					//已存在,判断是否为目录
					if(!fPath.isDirectory())
					{
						JOptionPane.showMessageDialog(null, "Choose a folder error", "Error",JOptionPane.ERROR_MESSAGE);
						strPath = "";
						continue;
					}
				}else
				{
					if(!fPath.mkdir())
					{
						JOptionPane.showMessageDialog(null, "Input not match folder rule", "Error",JOptionPane.ERROR_MESSAGE);
						strPath = "";
						continue;
					}				
				}
				
			}
			break;
		}	
		return strPath;
	}
	
	/* 获取JFileChooser中 text的JLabel组件，  通过labelFor属性获取对应的组件*/  
    private static JLabel findLabel(JComponent jcomp, String text){  
        JLabel label = null;  
        // Depth-first search: a label matches on exact text; otherwise each JComponent child is
        // searched in order, the first hit ends the loop, and null comes back when nothing
        // matches.
        if(jcomp instanceof JLabel){  
            if(((JLabel)jcomp).getText().equals(text))  
                label = (JLabel)jcomp;  
        }else if(jcomp instanceof JComponent){  
            Component[] compArray = jcomp.getComponents();  
            for(int i = 0; i<compArray.length ; i++){  
                if(compArray[i] instanceof JComponent){  
                    label = findLabel((JComponent)compArray[i], text);  
                    if(label != null)  
                        break;  
                }  
            }  
              
        }  
          
        return label;  
    }  
    private static Component getLabelFor_InJFileChooser(JFileChooser fc, String key)  
    {  
        // The label text is looked up for the chooser's locale, so it matches the text the look
        // and feel shows; each accessible child of the UI is then searched, and the first matching
        // label gives its labelFor component, or null.
        String text = UIManager.getString(key, fc.getLocale());  
        FileChooserUI fcui = fc.getUI();  
        int count = fcui.getAccessibleChildrenCount(fc);  
        for (int i = 0; i < count; i++) {  
            final Accessible acc = fcui.getAccessibleChild(fc, i);  
            final JLabel label = findLabel((JComponent)acc, text);  
            if(label != null)  
                return label.getLabelFor();  
        }  
          
        return null;  
    }

}
