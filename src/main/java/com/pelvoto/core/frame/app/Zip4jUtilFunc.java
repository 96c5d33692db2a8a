/*
 * Loads UI resources from zip archives: drawables, raw text, animations, strings and string
 * arrays. Each archive is looked up first among the app's assets and then on the file system.
 * getZipFile opens an archive, indexes its entries under names with the extension cut off,
 * optionally passes a key entry to ZipJni, and caches the result in the static mHashMapZipFile by
 * path. Every getter checks that cache, falls back to getZipFile, resolves an entry through a
 * MyZipFile lookup, then decodes the entry's stream. Parsed strings and arrays are kept in maps on
 * the MyUi passed in, and failures are swallowed into a null or empty result.
 */
package com.pelvoto.core.frame.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Xml;
import android.view.animation.Animation;

import com.pelvoto.core.frame.ninepatch.NinePatchChunk;
import com.pelvoto.core.util.FuncUtils;
import com.pelvoto.core.util.Markup;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lingala.zip4j.io.ZipFile;
import net.lingala.zip4j.io.ZipFileHeader;
import net.lingala.zip4j.io.ZipJni;

import org.xmlpull.v1.XmlPullParser;

public class Zip4jUtilFunc
{
	/**
	 * Used to reach assets and resources; getZipFile needs it non-null to search assets.
	 */
	public Context mContext = null;
	public Zip4jUtilFunc(Context context)
	{
		this.mContext = context;
	}

	/**
	 * Shared by all instances. A path maps to its opened archive, or to null when opening failed;
	 * callers treat null as a miss and try to open the archive again.
	 */
	public static HashMap<String, MyZipFile> mHashMapZipFile = new HashMap<String, MyZipFile>();
	/**
	 * Pairs an opened archive with an index of its entries keyed by name without extension, so
	 * "drawable/bg.9.png" is stored as "drawable/bg".
	 */
	public class MyZipFile
	{
		public ZipFile zipFile = null;
		/**
		 * Filled by getZipFile; a top-level entry with no slash keeps its full name including the
		 * extension.
		 */
		HashMap<String, ZipFileHeader> mListFileHeaders = new HashMap<String, ZipFileHeader>();

		public ZipFileHeader getFileHead(String strFileName)
		{
			if (mListFileHeaders != null)
				return mListFileHeaders.get(strFileName);
			return null;
		}

		/**
		 * Tries folders from most to least specific and returns the first hit. The order is the
		 * screen-size folder (for example "drawable-570x486", built from the current display
		 * metrics), then the language's nodpi folder such as "drawable-zh-nodpi", then
		 * "drawable-nodpi", "drawable" and finally "anim". strFileName must have no extension,
		 * because the index keys have none; returns null when nothing matches.
		 */
		public ZipFileHeader getEntryName_Drawable(String strFileName)
		{
			// drawable-570x486
			ZipFileHeader zipFileHead_temp = getFileHead("drawable-" + FuncUtils.mDisplayMetrics.widthPixels + "x" + FuncUtils.mDisplayMetrics.heightPixels + "/" + strFileName);
			if (zipFileHead_temp != null)
				return zipFileHead_temp;

			// From API level N the first entry of the user's locale list is used, which can differ
			// from the default locale.
			Locale locale = Locale.getDefault();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				locale = LocaleList.getDefault().get(0);
			// drawable-zh-nodpi
			zipFileHead_temp = getFileHead("drawable-" + locale.getLanguage() + "-nodpi" + "/" + strFileName);
			if (zipFileHead_temp != null)
				return zipFileHead_temp;

			// drawable-nodpi
			zipFileHead_temp = getFileHead("drawable-nodpi" + "/" + strFileName);
			if (zipFileHead_temp != null)
				return zipFileHead_temp;

			//drawable
			zipFileHead_temp = getFileHead("drawable" + "/" + strFileName);
			if (zipFileHead_temp != null)
				return zipFileHead_temp;

			//anim
			zipFileHead_temp = getFileHead("anim" + "/" + strFileName);
			if (zipFileHead_temp != null)
				return zipFileHead_temp;

			return null;
		}

		/**
		 * Looks only in the given folder, with no fallback.
		 */
		public ZipFileHeader getEntryName_Drawable(String strFolder, String strFileName)
		{
			// native_ui
			return getFileHead(strFolder + "/" + strFileName);
		}

		/**
		 * Tries the screen-size raw folder first, for example "raw-1080x1920", then plain "raw".
		 */
		public ZipFileHeader getEntryName_Raw(String strFileName)
		{
			// raw-570x486
			ZipFileHeader zipFileHead_temp = getFileHead("raw-" + FuncUtils.mDisplayMetrics.widthPixels + "x" + FuncUtils.mDisplayMetrics.heightPixels + "/" + strFileName);
			if (zipFileHead_temp != null)
				return zipFileHead_temp;

			//raw
			zipFileHead_temp = getFileHead("raw" + "/" + strFileName);
			if (zipFileHead_temp != null)
				return zipFileHead_temp;

			return null;
		}
		
		public ZipFileHeader getEntryName_Anim(String strFileName)
		{
			//anim
			return getFileHead("anim" + "/" + strFileName);
		}
	}
	
	/**
	 * Opens the archive for strFilePath and caches it. When the path has a slash, its last segment
	 * is sought in assets, first as "core_ogg/<mStrFolderAsset>/<name>" if that folder is set,
	 * then as "core_ogg/<name>". The asset stream only proves the entry exists and is then closed;
	 * the ZipFile is built from the asset path. Failing that, an existing plain file at the path
	 * is opened. The result is cached even when it is null.
	 */
	public MyZipFile getZipFile(String strFilePath)
	{
		MyZipFile myZipFile = null;

		try
		{
			String strFileName = "";
			int nSlash = strFilePath.lastIndexOf("/");
			if (nSlash >= 0)
			{
				strFileName = strFilePath.substring(nSlash + 1);

				//本地了放在了assets中，从asset中取到后，通过androidzip获得zipfile对象
				//------------------------------------------------------------------
				try
				{
					AssetManager am = mContext.getAssets();
					AssetManager.AssetInputStream ais = null;
					String strAsset = "";
					// A missing asset in the subfolder throws IOException, which is caught here so
					// the general folder is tried next.
					if (!TextUtils.isEmpty(MyApplication.mStrFolderAsset))
					{
						strAsset = "core_ogg/" + MyApplication.mStrFolderAsset + "/" + strFileName;
						try
						{
							ais = (AssetManager.AssetInputStream)am.open(strAsset);
						}
						catch (IOException e)
						{
						}
					}
					if (ais == null)
					{
						strAsset = "core_ogg/" + strFileName;
						// If this also throws, the outer catch leaves myZipFile null and the file
						// system is tried instead.
						ais = (AssetManager.AssetInputStream)am.open(strAsset);
					}
					if (ais != null)
					{
						myZipFile = new MyZipFile();
						myZipFile.zipFile = new ZipFile(mContext, strAsset);
							
						ais.close();
					}
				}
				catch (Exception e)
				{
				}
				//------------------------------------------------------------------
			}

			//可以将zip放在SD卡中或其它文件中
			//------------------------------------------------------------------
			if (myZipFile == null)
			{
				File file = new File(strFilePath);
				if (file.exists())
				{
					myZipFile = new MyZipFile();
					myZipFile.zipFile = new ZipFile(file);
				}
			}
			//------------------------------------------------------------------

			if (myZipFile != null && myZipFile.zipFile != null)
			{
				HashMap<String,ZipFileHeader> listZipFileHead = myZipFile.zipFile.getFileHeaders();
				if (listZipFileHead != null)
				{
					for (Map.Entry<String,ZipFileHeader> entry : listZipFileHead.entrySet())
					{
						String key = entry.getKey();
						// Cuts from the first dot after the last slash, so "drawable/a.b.png"
						// becomes "drawable/a". Two entries that differ only in extension share a
						// key, and the one visited later in iteration overwrites the other.
						int nBegin = key.lastIndexOf("/");
						if (nBegin >= 0)
						{
							nBegin = key.indexOf(".", nBegin);
							if (nBegin >= 0)
							{
								key = key.substring(0, nBegin);
							}
							myZipFile.mListFileHeaders.put(key, entry.getValue());
						}
						else
							myZipFile.mListFileHeaders.put(key, entry.getValue());
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (myZipFile != null)
		{
			try
			{
				// A fixed entry name. When it is present, ZipJni gets its default key first and
				// then the entry's text, in that order. Any failure here is ignored and the
				// archive is still returned.
				ZipFileHeader zipFileHead_temp = myZipFile.getFileHead("3c6e0b8a9c15224a8228b9a98ca1531d");
				if (zipFileHead_temp != null)			
				{
					ZipJni zipJni = ZipJni.getInstance();
					if (zipJni != null)
						zipJni.initKeyDefault();
					
					InputStream inputStream = myZipFile.zipFile.getInputStream(zipFileHead_temp);
					if (inputStream != null)
					{
						String strKey = FuncUtils.readStrFromStream(inputStream);
						if (zipJni != null)
							zipJni.initKeyByTxt(strKey, this);
						inputStream.close();
					}	
				}					
			}catch (Exception e){}
		}
		mHashMapZipFile.put(strFilePath, myZipFile);
		return myZipFile;
	}

	/**
	 * Resolves strEntryName through getEntryName_Drawable and decodes by the real entry's
	 * extension. ".xml" goes to getXmlDrawableFromZip, ".dat" is a raw pixel dump, ".9.png" goes
	 * to NinePatchChunk, and anything else goes to Drawable.createFromStream. The ".9.png" test
	 * comes before the generic case so nine-patch files keep their stretch data. Returns null on
	 * any miss or exception.
	 */
	public Drawable getDrawableFromZip(MyUi myUi, String strFilePath, String strEntryName, HashMap<String, Drawable> MapBitmap, HashMap<String, Drawable> hashMapDrawable)
	{
		Drawable drawable = null;

		try
		{
			MyZipFile myZipFile = mHashMapZipFile.get(strFilePath);
			if (myZipFile == null)
				myZipFile = getZipFile(strFilePath);
			if (myZipFile != null && myZipFile.zipFile != null)
			{
				ZipFileHeader zipFileHead_temp = myZipFile.getEntryName_Drawable(strEntryName);
				if (zipFileHead_temp != null)			
				{
					InputStream inputStream = myZipFile.zipFile.getInputStream(zipFileHead_temp);
					if (inputStream != null)
					{
						if (zipFileHead_temp.getFileName().endsWith(".xml"))
						{
							drawable = getXmlDrawableFromZip(myUi, inputStream, zipFileHead_temp.getFileName(), MapBitmap, hashMapDrawable);
						}
						else if (zipFileHead_temp.getFileName().endsWith(".dat"))
						{
							// A ".dat" entry holds the width, the height, then width times height
							// ARGB pixels, each a little-endian 32-bit int; a 2x3 image is 8
							// header bytes plus 24 pixel ints.
							byte[] buffer = new byte[4]; 
							int nW = readInt(inputStream, buffer);
							int nH = readInt(inputStream, buffer);
							int nCount = nW * nH;
							int[] colors = new int[nCount];
							for (int i = 0; i < colors.length; i++)
							{
								colors[i] = readInt(inputStream, buffer);
							}
							
							Bitmap bitmap = Bitmap.createBitmap(colors, nW, nH, Bitmap.Config.ARGB_8888);
							drawable = new BitmapDrawable(mContext.getResources(), bitmap);
						}
						else if (zipFileHead_temp.getFileName().endsWith(".9.png"))
							drawable = NinePatchChunk.create9PatchDrawable(mContext, inputStream, zipFileHead_temp.getFileName());
						else
							drawable = Drawable.createFromStream(inputStream, null);

						inputStream.close();
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return drawable;
	}
	
	/**
	 * Assembles four bytes in little-endian order: 0x10 0x00 0x00 0x00 gives 16, and 0x00 0x01
	 * 0x00 0x00 gives 256. Masking with 0xff stops negative bytes from sign-extending into the
	 * higher bits.
	 */
	public int readInt(InputStream stream, byte[] buffer) throws IOException {
        readFully(stream, buffer, 0, 4);
        return (buffer[3]&0xff)<<24 | (buffer[2]&0xff)<<16 |
               (buffer[1]&0xff)<<8 | (buffer[0]&0xff)<<0;
    }

	/**
	 * Loops because read may return fewer bytes than asked. Throws EOFException if the stream ends
	 * before n bytes and IndexOutOfBoundsException for negative n; an n of zero returns at once.
	 */
	public void readFully(InputStream stream, byte[] buffer, int offset, int n) throws IOException {
        if (n < 0) {
            throw new IndexOutOfBoundsException();
        }
        int total = 0;
        while (total < n) {
            int result = stream.read(buffer, offset + total, n - total);
            if (result < 0) {
                throw new EOFException();
            }
            total += result;
        }
    }
	
	/**
	 * Reads the whole entry as text, takes the root tag name from Markup and dispatches to the
	 * matching MyUi builder. Empty text or an unknown root tag yields null; the stream is closed
	 * here.
	 */
	public Drawable getXmlDrawableFromZip(MyUi myUi, InputStream inputStream, String strEntryName, HashMap<String, Drawable> MapBitmap, HashMap<String, Drawable> hashMapDrawable)
	{
		Drawable drawable = null;
		try
		{
			if (inputStream != null)
			{
				String strBuff = FuncUtils.readStrFromStream(inputStream);
				if (!TextUtils.isEmpty(strBuff))			
				{
					Markup markup = new Markup();
					markup.ReadXML(strBuff);
					
					// FindToken on the current item's buffer gives the root element's name, for
					// example "selector" for a state list.
					String strType = markup.FindToken(markup.mItemCur.mStrBuff, markup.mItemCur.mPosEnd-markup.mItemCur.mPosStart, 0, null);
					switch (strType)
					{
						case "shape":
							drawable = MyUi.getXmlGradientDrawable(mContext, markup);
							break;
						case "rotate":
							drawable = MyUi.getXmlRotateDrawable(myUi, markup, MapBitmap, hashMapDrawable);
							break;
						case "selector":
							drawable = MyUi.getXmlStateListDrawable(myUi, markup, MapBitmap, hashMapDrawable);
							break;
						case "animation-list":
							drawable = MyUi.getXmlAnimationDrawable(myUi, markup, MapBitmap, hashMapDrawable);
							break;
						case "level-list":
							drawable = MyUi.getXmlLevelListDrawable(myUi, markup, MapBitmap, hashMapDrawable);
							break;
						case "color":
							drawable = MyUi.getXmlColorDrawable(markup);
							break;
						case "bitmap":
							drawable = MyUi.getXmlBitmapDrawable(myUi, markup, MapBitmap, hashMapDrawable);
							break;
						default:
							break;
					}
				}
				inputStream.close();
			}
		}catch (Exception e){}
		return drawable;
	}
	
	/**
	 * Looks only in strFolder, with no size or language fallbacks, and decodes with BitmapFactory;
	 * returns null on any miss.
	 */
	public Bitmap getBitmapFromZipAssets(String strFilePath, String strFolder, String strEntryName)
	{
		Bitmap bitmap = null;
		try
		{
			MyZipFile myZipFile = mHashMapZipFile.get(strFilePath);
			if (myZipFile == null)
				myZipFile = getZipFile(strFilePath);
			if (myZipFile != null && myZipFile.zipFile != null)
			{
				ZipFileHeader zipFileHead_temp = myZipFile.getEntryName_Drawable(strFolder, strEntryName);
				if (zipFileHead_temp != null)			
				{
					InputStream inputStream = myZipFile.zipFile.getInputStream(zipFileHead_temp);
					if (inputStream != null)
					{
						bitmap = BitmapFactory.decodeStream(inputStream);
						inputStream.close();
					}
				}
			}
		}catch (Exception e){}
		return bitmap;
	}
	
	/**
	 * Tries up to three names, each through getEntryName_Raw's size-then-plain fallback. First
	 * comes the name prefixed with MyUi.mStrHeadXml when that prefix is set, then "port_" plus the
	 * name when the screen is taller than wide, then the bare name. Returns "" rather than null
	 * when nothing is found.
	 */
	public String getRawFromZip(String strFilePath, String strEntryName)
	{
		String strXml = "";
		try
		{
			MyZipFile myZipFile = mHashMapZipFile.get(strFilePath);
			if (myZipFile == null)
				myZipFile = getZipFile(strFilePath);
			if (myZipFile != null && myZipFile.zipFile != null)
			{
				ZipFileHeader zipFileHead = null;
				if (!TextUtils.isEmpty(MyUi.mStrHeadXml))
					zipFileHead = myZipFile.getEntryName_Raw(MyUi.mStrHeadXml + strEntryName);
				//按各手机屏幕方向设备的
				if (zipFileHead == null && FuncUtils.mDisplayMetrics.widthPixels < FuncUtils.mDisplayMetrics.heightPixels)
					zipFileHead = myZipFile.getEntryName_Raw("port_" + strEntryName);								
				//不按各纸手机屏幕大小设置的
				if (zipFileHead == null)
					zipFileHead = myZipFile.getEntryName_Raw(strEntryName);
				
				if (zipFileHead != null)			
				{
					InputStream inputStream = myZipFile.zipFile.getInputStream(zipFileHead);
					if (inputStream != null)
					{
						strXml = FuncUtils.readStrFromStream(inputStream);
						inputStream.close();
					}
				}
			}
		}catch (Exception e){}
		return strXml;
	}

	/**
	 * Parses the "anim" folder entry as UTF-8 XML with a pull parser and builds the Animation
	 * through MyUi.createAnimationFromXml; returns null on any miss.
	 */
	public Animation loadAnimation(MyUi myUi, String strFilePath, String strEntryName)
	{
		Animation animation = null;
		try
		{
			MyZipFile myZipFile = mHashMapZipFile.get(strFilePath);
			if (myZipFile == null)
				myZipFile = getZipFile(strFilePath);
			if (myZipFile != null && myZipFile.zipFile != null)
			{
				ZipFileHeader zipFileHead = myZipFile.getEntryName_Anim(strEntryName);
				if (zipFileHead != null)			
				{
					InputStream inputStream = myZipFile.zipFile.getInputStream(zipFileHead);
					if (inputStream != null)
					{
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(inputStream, "utf-8");
						animation = MyUi.createAnimationFromXml(myUi.mContext, parser, null, Xml.asAttributeSet(parser));
						inputStream.close();
					}
				}
			}
		}catch (Exception e){}
		return animation;
	}
	
	/**
	 * Locale strings are cached per folder name in myUi.mStrLangXml and myUi.mMapString. A
	 * matching folder answers from the map; otherwise the map is cleared and refilled from
	 * "values-<lang>-r<country>/strings" or, if that is absent, "values-<lang>/strings". An empty
	 * or missing value then falls through to the common "values/strings".
	 */
	public String getStringFromZip(MyUi myUi, String strFilePath, String strString)
	{
		String strValue = "";
	
		//读普通使用的字符串
		Locale locale = Locale.getDefault();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			locale = LocaleList.getDefault().get(0);
		
		try
		{
			MyZipFile myZipFile = mHashMapZipFile.get(strFilePath);
			if (myZipFile == null)
				myZipFile = getZipFile(strFilePath);
			if (myZipFile != null && myZipFile.zipFile != null)
			{
				//values-zh-rCN/strings
				String strValue_folder = "values" + "-" + locale.getLanguage() + "-r" + locale.getCountry() + "/strings";
				if (strValue_folder.equals(myUi.mStrLangXml))
					strValue = myUi.mMapString.get(strString);
				else
				{
					myUi.mMapString.clear();
					// Records the region folder name even when only the language folder exists, so
					// a later call with the same locale is answered from the cache.
					myUi.mStrLangXml = strValue_folder;
						
					ZipFileHeader zipFileHead_temp = myZipFile.getFileHead(strValue_folder);
					if (zipFileHead_temp == null)
					{
						strValue_folder = "values" + "-" + locale.getLanguage() + "/strings";
						zipFileHead_temp = myZipFile.getFileHead(strValue_folder);
					}
					strValue = getStringFromZipEntry(myUi, myZipFile, zipFileHead_temp, strValue_folder, strString);
				}
				// A name missing from the cached map gives null, which isEmpty also treats as
				// empty, so the common strings are consulted.
				if (TextUtils.isEmpty(strValue))
				{
					//strings
					ZipFileHeader zipFileHead_temp = myZipFile.getFileHead("values" + "/strings");
					String strXmlPath = "values" + "/strings";
					strValue = getStringFromZipEntry(myUi, myZipFile, zipFileHead_temp, strXmlPath, strString);
				}
			}
		}
		catch (Exception e){}
				
		return strValue;
	}

	/**
	 * Parses every named item of the XML into the chosen map and returns the value for strString,
	 * or "" when it isn't there. Paths under "values/" use mMapString_Common, which is filled
	 * once. After that, lookups come from that map and may return null for an unknown name.
	 */
	public String getStringFromZipEntry(MyUi myUi, MyZipFile myZipFile, ZipFileHeader zipFileHead_temp, String strXmlPath, String strString)
	{
		String strValue = "";

		HashMap<String, String> mMapString = myUi.mMapString;
		if (strXmlPath.startsWith("values" + "/"))
		{
			mMapString = myUi.mMapString_Common;
			//公共库的只读一次
			if (mMapString.size() > 0)
				return mMapString.get(strString);
		}
		
		if (zipFileHead_temp != null)			
		{
			try
			{
				InputStream inputStream = myZipFile.zipFile.getInputStream(zipFileHead_temp);
				if (inputStream != null)
				{
					String strBuff = FuncUtils.readStrFromStream(inputStream);
					if (!TextUtils.isEmpty(strBuff))			
					{
						Markup markup = new Markup();
						markup.ReadXML(strBuff);
						// Walks the items under the root one NextItem at a time, storing each one
						// that has a name attribute, then leaves with ExitItem.
						if (markup.IntoItem())
						{
							do
							{
								String strName = markup.GetAttr("name");
								if (strName != null)
								{
									String strValue_temp = markup.GetData();

									mMapString.put(strName, strValue_temp);
									if (strName.equals(strString))
										strValue = strValue_temp;
								}
							}
							while (markup.NextItem());
							markup.ExitItem();
						}
					}
					inputStream.close();
				}
			}catch (Exception e){}
		}			

		return strValue;
	}

	/**
	 * Reads "values/arrays" once into myUi.mMapStringArray. Once the map holds any array, a name
	 * not in it returns null without rereading the archive. Empty items are skipped, and an array
	 * left with no items is not stored.
	 */
	public String[] getStringArrayFromZip(MyUi myUi, String strFilePath, String strString)
	{
		String[] strValue_Array = null;
		
		try
		{
			MyZipFile myZipFile = mHashMapZipFile.get(strFilePath);
			if (myZipFile == null)
				myZipFile = getZipFile(strFilePath);
			if (myZipFile != null && myZipFile.zipFile != null)
			{
				strValue_Array = myUi.mMapStringArray.get(strString);
				if (strValue_Array != null || myUi.mMapStringArray.size() > 0)
					return strValue_Array;
				
				ZipFileHeader zipFileHead_temp = myZipFile.getFileHead("values" + "/arrays");
				if (zipFileHead_temp != null)			
				{
					InputStream inputStream = myZipFile.zipFile.getInputStream(zipFileHead_temp);
					if (inputStream != null)
					{
						String strBuff = FuncUtils.readStrFromStream(inputStream);
						if (!TextUtils.isEmpty(strBuff))			
						{
							Markup markup = new Markup();
							markup.ReadXML(strBuff);
							if (markup.IntoItem())
							{
								do
								{
									String strType = markup.FindToken(markup.mItemCur.mStrBuff, markup.mItemCur.mPosEnd-markup.mItemCur.mPosStart, 0, null);
									// Only "string-array" items are collected; other item types
									// are passed over.
									if (strType.equals("string-array"))
									{
										String strArrayName = markup.GetAttr("name");
										if (strArrayName != null)
										{
											//先读到list中
											List<String> listArray_string = new ArrayList<String>();
											if (markup.IntoItem())
											{
												do
												{
													String strValue_temp = markup.GetData();
													if (!TextUtils.isEmpty(strValue_temp))
														listArray_string.add(strValue_temp);
												}
												while (markup.NextItem());
												markup.ExitItem();
											}
											//再复制到数组中
											if (listArray_string.size() > 0)
											{
												String[] strValue_Array_temp = new String[listArray_string.size()];
												for (int i = 0; i < listArray_string.size(); i++)
												{
													strValue_Array_temp[i] = listArray_string.get(i);
												}
												myUi.mMapStringArray.put(strArrayName, strValue_Array_temp);
												if (strArrayName.equals(strString))
													strValue_Array = strValue_Array_temp;
											}	
										}
									}
								}
								while (markup.NextItem());
								markup.ExitItem();
							}
						}
						inputStream.close();
					}
				}					
			}
		}
		catch (Exception e){}
				
		return strValue_Array;
	}
	
	/**
	 * Returns the names of entries under strReadDir with that prefix removed, so "skin/a.png"
	 * under "skin" becomes "a.png". Each header's own file name is used, so extensions are kept;
	 * returns an empty list on a miss.
	 */
	public List<String> getList(String strFilePath, String strReadDir)
	{
		List<String> listFolder = new ArrayList<String>();
		try
		{
			MyZipFile myZipFile = mHashMapZipFile.get(strFilePath);
			if (myZipFile == null)
			{
				myZipFile = getZipFile(strFilePath);
				mHashMapZipFile.put(strFilePath, myZipFile);
			}
			if (myZipFile != null && myZipFile.mListFileHeaders != null)
			{
				//加上"/"以免sitebj756只取到了sitebj7588
				strReadDir = strReadDir + "/";
				for (ZipFileHeader zipFileHead : myZipFile.mListFileHeaders.values())
				{
					if (zipFileHead.getFileName().startsWith(strReadDir))
					{
						listFolder.add(zipFileHead.getFileName().substring(strReadDir.length()));
					}
				}
			}
		}
		catch (Exception e){}
				
		return listFolder;
	}
}
