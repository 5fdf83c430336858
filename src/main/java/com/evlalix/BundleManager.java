/*
 * Copies game resource files from the app's packaged assets into its private files directory when
 * the packaged resource version differs from the version saved on the device. The constructor
 * drives the whole flow: it parses the bundled and local Resources.json files, compares their
 * "version" strings and, on a mismatch, copies every listed asset into a per-target directory
 * before rewriting the local list. The activity and asset manager live in static fields set by the
 * constructor, so the static path helpers and every instance method need a BundleManager to have
 * been built first.
 */
package com.evlalix;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BundleManager
{
	static Activity		sm_activity		= null;
	static AssetManager	sm_assetManager	= null;

	public BundleManager(Activity a_activity)
	{
		sm_activity = a_activity;
		// Kept statically so later asset reads and the static path helpers can reach it without an
		// instance.
		sm_assetManager = sm_activity.getAssets();

		JSONObject bundledResources = bundledResources();
		JSONObject localResources = localResources();

		try
		{
			// Each call re-reads and parses its Resources.json; a missing or unreadable file falls
			// back to "1.0" for the bundle and "0.0" locally, so a first launch always unpacks.
			String bundleVersion = bundleVersion();
			String localVersion = localVersion();
			System.out.println("Bundle version: " + bundleVersion);
			System.out.println("Local version: " + localVersion);
			if( ! bundleVersion.equals(localVersion) )
			{
				//	Create all target paths
				JSONObject targets = bundledResources.getJSONObject("targets");
				// Cleared by any failed copy; it decides below whether the new version gets
				// recorded.
				boolean allUnpacked = true;
				Iterator<String> targetKeys = targets.keys();
				while( targetKeys.hasNext() ) {
					String target = targetKeys.next();
					System.out.println("  Processing target " + target);

					//	Create target
					File targetFile = new File(addPathComponent(storagePath(), target));
					// mkdirs also creates missing parent directories of a nested target name.
					if( !targetFile.exists() )
					{
						System.out.println("    Creating directory: " + targetFile);
						targetFile.mkdirs();
					}
					JSONArray fileList = targets.getJSONArray(target);
					for(int i = 0; i < fileList.length(); ++i)
					{
						// A failed file is logged and skipped. The version is then not saved below,
						// so the next launch tries again.
						try
						{
							String sourcePath = fileList.getString(i);
							// Directory structure in the source is flattened: with storage
							// "/files", target "Sound" and source "audio/jump.ogg" the copy lands
							// at "/files/Sound/jump.ogg", so two sources sharing a file name
							// overwrite each other.
							String targetPath = addPathComponent(addPathComponent(storagePath(), target), lastPathComponent(sourcePath));
							unpackAssetFile(sourcePath, targetPath);
						}
						catch(Exception e)
						{
							e.printStackTrace();
							allUnpacked = false;
						}
					}
				}

				//	Save resource list
				if( allUnpacked ) localResources.put("version", bundleVersion);
				// The whole local object is written back even when the version was not updated, so
				// older keys in it survive.
				String localResourceListPath = addPathComponent(storagePath(), "Resources.json");
				Writer output = new BufferedWriter(new FileWriter(localResourceListPath));
				output.write(localResources.toString());
				output.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Streams the asset in 1024-byte chunks, replacing any existing target file;
	 * try-with-resources closes both streams even when a read or write throws, and the exception
	 * reaches the caller.
	 */
	private void unpackAssetFile(String a_assetPath, String a_targetPath) throws IOException
	{
		int numBytesCopied = 0;
		try( InputStream in = sm_assetManager.open(a_assetPath); OutputStream out = new FileOutputStream(a_targetPath) )
		{
			byte[] buffer = new byte[1024];
			int read = in.read(buffer);
			while(read != -1)
			{
				out.write(buffer, 0, read);
				numBytesCopied += read;

				read = in.read(buffer);
			}
			System.out.println("  Copied " + a_assetPath + " to " + a_targetPath + "(" + numBytesCopied + " bytes)");

			out.flush();
		}
	}

	String version(JSONObject a_resources, String a_defaultVersion)
	{
		String version = a_defaultVersion;
		try
		{
			// getString throws when the key is absent, leaving the default in place.
			version = a_resources.getString("version");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return version;
	}

	String bundleVersion()
	{
		return version(bundledResources(), "1.0");
	}

	String localVersion()
	{
		return version(localResources(), "0.0");
	}

	JSONObject bundledResources()
	{
		JSONObject resources = null;
		
		try
		{
			InputStream is = sm_assetManager.open("Resources.json");
			resources = objectFromInputStream(is);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		//	Return empty json object if null
		if( resources == null ) resources = new JSONObject();

		return resources;
	}

	JSONObject localResources()
	{
		JSONObject resources = null;

		try
		{
			String localResourceListPath = addPathComponent(storagePath(), "Resources.json");
			InputStream is = new FileInputStream(localResourceListPath);
			resources = objectFromInputStream(is);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		//	Return empty json object if null
		if( resources == null ) resources = new JSONObject();

		return resources;
	}

	JSONObject objectFromInputStream(InputStream a_inputStream)
	{
		JSONObject object = null;
		try
		{
			// The buffer is sized from available() and filled by one read, and the result is null
			// on any failure, which both callers turn into an empty object.
			byte[] buffer = new byte[a_inputStream.available()];
			a_inputStream.read(buffer);
			a_inputStream.close();

			String objectJSON = new String(buffer, "UTF-8");
			if( objectJSON != null ) object = new JSONObject(objectJSON);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return object;
	}

	String lastPathComponent(String a_path)
	{
		// split drops trailing empty strings, so "a/b/" yields "b" and "a/b" also yields "b".
		String[] pathComponents = a_path.split("/");
		return pathComponents[pathComponents.length - 1];
	}

	String addPathComponent(String a_path, String a_pathComponent)
	{
		String newPath = a_path;

		// A separator is added only between non-empty parts: ("/files", "Sound") gives
		// "/files/Sound", while ("", "Sound") gives "Sound".
		if( (newPath.length() > 0) && !newPath.endsWith(File.separator) ) newPath += "/";
		newPath += a_pathComponent;

		return newPath;
	}

	//	Recursively prints the asset tree below the given path
	public void displayFiles(String a_path)
	{
		try
		{
			String[] list = sm_assetManager.list(a_path);
			if(list != null)
			{
				for(int i = 0; i < list.length; ++i)
				{
					String subpath = addPathComponent(a_path, list[i]);
					System.out.println("File: " + subpath);
					displayFiles(subpath);
					// Each entry is listed both with and without a trailing slash; recursion stops
					// where list returns no entries.
					displayFiles(subpath + "/");
				}
			}
		}
		catch (IOException e)
		{
			System.out.println("List error: can't list" + a_path);
		}
	}

	//	Implemented in native code
	public static native String resourcePathForResourceName(String resourceName);

	public static String assetsPath()
	{
		// Built from the package name rather than from getFilesDir, unlike storagePath.
		return "/data/data/" + sm_activity.getPackageName();
	}
	
	public static String storagePath()
	{
		File file = sm_activity.getFilesDir();
		return file.getAbsolutePath();
	}

	public static String bundlePath()
	{
		return storagePath() + "/Bundle";
	}
}
