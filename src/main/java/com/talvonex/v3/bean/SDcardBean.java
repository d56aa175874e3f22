/*
 * Downloads images by URL and reads and writes them as JPEG files in a per-app folder on external
 * storage. Every file path is built as storage root + app + "/" + name + ".jpg", so getSdBitmap
 * finds exactly what saveFile and saveBitmap write. saveFile feeds getHttpBitmap, which buffers
 * the stream through getBytes, into the same write path saveBitmap uses. Both writers call
 * createSDCardDir first so the folder exists. Failures come back as null or false with a console
 * print rather than as exceptions.
 */
package com.talvonex.v3.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SDcardBean {

	/**
	 * Fixed when the class loads and ends with a slash; for example, app "shop" and name "a1"
	 * resolve to root/shop/a1.jpg.
	 */
	private final static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/";
	
	/**
	* 注意：在调用此方法前，识别sd卡是否可用
	* 
	* @param imgName
	*            图片的名称
	* @return 返回从本地获取的图片信息，没有存在，返回null
	*/
	public Bitmap getSdBitmap(String imgName,String app) {
		Bitmap mbitmap = null;
		String filePath = "";
		// If storage is not mounted or the file is absent, the method returns null without
		// decoding anything.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			filePath = ALBUM_PATH + app+"/" + imgName + ".jpg";// 得到图片的路径
			// 如果存在这张图片
			File file1 = new File(filePath);
			if (file1.exists()) {
				mbitmap = BitmapFactory.decodeFile(filePath);
			}
		}
		return mbitmap;
	}
	
	/**
	 * Reads the stream to its end in 1024-byte chunks and returns all bytes gathered. An
	 * IOException partway through discards the partial data and returns null. The stream is not
	 * closed here, so the caller owns it.
	 */
	public static byte[] getBytes(InputStream is) {  
		  try {  
		   ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		   byte[] buffer = new byte[1024];  
		   int len = 0;  
		   while (true) {
		    len = is.read(buffer, 0, buffer.length);  
		    if (len == -1) {  
		     break;  
		    }  
		    baos.write(buffer, 0, len);  
		    baos.flush();  
		   }  
		   return baos.toByteArray();  
		  } catch (IOException e) {  
		   System.out.println("getBytes："+e);
		  }  
		  return null;  
		 }
	
	/**
	* 注意：此方法，可加载图片gif位图
	* 
	* @param imgUrl
	*            图片保存路径的url
	* @return 将读取的资源转换成Bitmap，url读取失败，返回null
	*/
	public Bitmap getHttpBitmap(String imgUrl) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(imgUrl);
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
			   BufferedInputStream bis = new BufferedInputStream(is);  
			   byte[] data = getBytes(is);  
			   // A null from getBytes skips decoding. decodeByteArray also returns null for bytes
			   // it cannot decode, and that null leads to the failure print below.
			   if (data != null) {
				   bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			   }
			bis.close();
			if (bitmap != null) {
				System.out.println("图片下载成功");
			}else{
				System.out.println("图片下载失败");
			}
		} catch (MalformedURLException e) {
			System.out.println("图片下载失败："+e);
		} catch (IOException e) {
			System.out.println("图片下载失败："+e);
		}		
		return bitmap;
	}
	
	/**
	 * 注意：此方法，不可加载一些动态图片gif
	 * 
	 * @param url
	 *            下载图片的url
	 * @param fileName
	 *            图片保存的名称
	 * @return 返回是否保存成功
	 */
	public Boolean saveFile(String url, String fileName,String app) {
		Boolean type = false;
		// The download runs before any storage check, so an unmounted card still costs a network
		// fetch.
		Bitmap bitmap = getHttpBitmap(url);
		try {	
			if (bitmap != null) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// createSDCardDir checks the mount state again and creates the folder, so the
					// FileOutputStream below is not opened on a missing directory.
					if (createSDCardDir(app)) {
						File myCaptureFile = new File(ALBUM_PATH + app+ "/" + fileName + ".jpg");
						try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
							// The image is re-encoded as JPEG at quality 100 whatever its source
							// format was, so only a single still image is stored.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
							bos.flush();
						}
						// The bitmap downloaded here is released after writing. saveBitmap does
						// not recycle its argument, so the caller's bitmap stays usable.
						bitmap.recycle();
						type = true;
					}
				}else{
					System.out.println("检测sd卡失败");
					type = false;
				}
			}else{
				System.out.println("图片资源为空");
				type = false;
			}
			return type;
		} catch (Exception e) {
			System.out.println("图片保存失败："+e);
			type = false;
			return type;
		}
	}
	
	public Boolean saveBitmap(Bitmap bitmap, String fileName,String app) {
		Boolean type = false;
		try {	
			if (bitmap != null) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (createSDCardDir(app)) {
						// Uses the same path scheme as saveFile, so the file can be read back
						// through getSdBitmap with the same name and app.
						File myCaptureFile = new File(ALBUM_PATH + app+ "/" + fileName + ".jpg");
						try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
							bos.flush();
						}
						type = true;
					}
				}else{
					System.out.println("检测sd卡失败");
					type = false;
				}
			}else{
				System.out.println("图片资源为空");
				type = false;
			}
			return type;
		} catch (Exception e) {
			System.out.println("图片保存失败："+e);
			type = false;
			return type;
		}
	}
	
	/**
	 * 检查SD卡上是否有app对应的文件夹，没有就创建一个，以便后续存储
	 * 
	 * @return 返回SD卡是否可用
	 */
	public Boolean createSDCardDir(String app) {
		Boolean type = false;
		// The result follows only the mount state; the return value of mkdirs is not examined.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// 创建一个文件夹对象，赋值为外部存储器的目录
			File sdcardDir = new File(ALBUM_PATH + app);
			// 判断sdcard上的文件夹是否存在
			if (!sdcardDir.exists()) {
				sdcardDir.mkdirs();
				System.out.println("创建文件夹成功");
			}
			type = true;
		}else{
			System.out.println("创建文件夹失败");
			type = false;
		}
		return type;
	}

}
