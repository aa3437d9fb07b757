/*
 * Deletes and copies files or whole folder trees with java.io.File, taking either a File or a path
 * string and reporting success as a boolean. Both operations recurse into folders and keep going
 * after a failed child. Copying ends in doCopyFile, which moves one regular file through
 * FileChannels and shows an error dialog when I/O fails.
 */
package com.ixvavex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.swing.JOptionPane;

public class FileUtil {
	//删除文件或文件夹
	public static boolean deleteFile(File f)
	{
		// Null or missing input counts as already deleted and returns true.
		boolean bRet = true;
		if (f==null || !f.exists())
		{
			return bRet;
		}
		if(f.isDirectory())
		{//删除目录下文件(夹)
			File[] listFile = f.listFiles();
			for(int i=0; i<listFile.length; i++)
			{
				// Every child is still tried after a failure, but bRet stays false, so the folder
				// itself is then left in place rather than attempting to delete a non-empty
				// folder.
				if(!deleteFile(listFile[i]))
				{
					bRet = false;
				}
				
			}			
		}
		//删目录或文件	
		if(bRet)
		{
			
			bRet = f.delete();
		}	
		return bRet;
	}
	public static boolean deleteFile(String str)
	{
		File f = new File(str);
		return deleteFile(f);
	}
	//拷贝数据
	private static boolean doCopyFile(File fSrc, File fDst)
	{
		if (fSrc==null || fDst==null)
		{
			return false;
		}
		boolean bRet = false;
		// Only a regular source file copied to a target that is not a folder goes ahead; anything
		// else returns false without a dialog.
		if (!fSrc.exists() || fSrc.isDirectory() || fDst.isDirectory())
		{
			return bRet;
		}
		bRet = true;
		// Both streams are closed on every path, also when a step fails.
		try (FileInputStream fis = new FileInputStream(fSrc);
				FileOutputStream fos = new FileOutputStream(fDst)) {
			// create a FileChannel instance for the source file using source FileInputStream
			FileChannel srcChannel = fis.getChannel();
			// create a FileChannel instance for the destination file using the destination FileOutputStream
			FileChannel dstChannel = fos.getChannel();
			// transfer bytes from source channel to destination channel
			dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
			// close the channels
			srcChannel.close();
			dstChannel.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bRet = false;
			JOptionPane.showMessageDialog(null, e.getMessage(), "error", JOptionPane.ERROR_MESSAGE);
		}catch (IOException e)
		{
			e.printStackTrace();
			bRet = false;
			JOptionPane.showMessageDialog(null, e.getMessage(), "error", JOptionPane.ERROR_MESSAGE);
		}
		
		return bRet;
	}
	public static boolean copyFile(File fSrc, File fDst)
	{
		if (fSrc==null || fDst==null)
		{
			return false;
		}
		//源必须存在
		if (!fSrc.exists())
		{
			return false;
		}
		//不判断目标是否已存在，直接覆盖
			
		boolean bRet = true;
		// A folder is merged into the target folder: files with the same names are overwritten,
		// other files already there are kept, and a failed child makes the result false without
		// stopping the loop, e.g. copying a/x.txt into an existing b gives b/x.txt.
		if (fSrc.isDirectory())
		{
			if (fDst.exists())
			{
				if (!fDst.isDirectory())
				{
					return false;
				}
			} else
			{
				fDst.mkdirs();
			}
			File[] listFile = fSrc.listFiles();
			for(int i=0; i<listFile.length; i++)
			{
				File fPath = new File(fDst, listFile[i].getName());
				if(listFile[i].isDirectory())
				{	
					if(!copyFile(listFile[i], fPath))	
					{				
						bRet = false;
					}
				}else
				{
					if(!doCopyFile(listFile[i], fPath))	
					{				
						bRet = false;
					}
				}
				
			}
		} else
		{
			// For a single file the target's parent folders are created first, so the output
			// stream can be opened; a parent that exists as a plain file gives false.
			File fParent = fDst.getParentFile();
			if (fParent != null)
			{
				if (fParent.exists())
				{
					if (!fParent.isDirectory())
					{
						return false;
					}
				} else
				{
					fParent.mkdirs();
				}
			}
			bRet = doCopyFile(fSrc, fDst);
		}
		return bRet;
	}
	public static boolean copyFile(String strSrc, String strDst)
	{
		return copyFile(new File(strSrc), new File(strDst));
	}

}
