/*
 * Downloads a list of image paths into the HTML cache folder on a background thread.
 * doInBackground takes paths off the front of the caller's list until the list is empty. It joins
 * each path to baseUrl for the URL and to the cache folder for the local file, then hands both to
 * a new Downloader.
 */
package com.elririo.htmlloader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.elririo.entity.LoadInfo;
import com.elririo.interfaces.TaskCallBack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LoadImgTask extends AsyncTask<String , String, Boolean >
{
	private String title,baseUrl=null;
	private Context context;
	private String htmlCacheDir = Environment.getExternalStorageDirectory() + "/libraryonline/htmlcaches";
	private InputStream stream;
	private int num = 0;
	private Handler handler;
	private Downloader downloader;
	private ArrayList<String> picPath;
	private TaskCallBack callBack;
	private int threadcount = 3;
	
	public final static int LOAD_HTML_FAILED = 2;
    public final static int LOAD_HTML_SUCCESS= 1;
    public final static int LOAD_IMG_COMPLETED = 11;

	public LoadImgTask(String baseUrl,ArrayList<String> picPath,TaskCallBack callBack,Context context) 
	{
		this.baseUrl = baseUrl;
		this.picPath = picPath;
		this.callBack = callBack;
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) 
	{
		//下载图片
		while (picPath.size()>0) 
		{
			String path = picPath.remove(0);
			String imgPath = baseUrl+"/"+path;
			String localfile = getSavePath(path);
			// Paths that resolve outside the cache folder, such as ../x.png, are skipped; they
			// were already removed from the list, so the loop still ends.
			if(!isInCacheDir(localfile))
			{
				continue;
			}
			
			downloader = new Downloader(imgPath, threadcount, context,localfile,callBack);
			// download runs only when this Downloader is not already downloading and
			// getDownloaderInfors returns non-null.
			if(!downloader.isdownloading())
			{
				LoadInfo loadInfo = downloader.getDownloaderInfors();
				if(loadInfo!=null)
				{
					downloader.download();
				}
			}
		}
		
		return true;
	}
	
    //获取保存路径
    public String getSavePath(String fileName)
    {
    	return htmlCacheDir+"/"+fileName;
    }

    //判断保存路径是否位于缓存目录内
    private boolean isInCacheDir(String localfile)
    {
    	try {
    		String base = new File(htmlCacheDir).getCanonicalPath();
    		String target = new File(localfile).getCanonicalPath();
    		// The added separator rejects the cache folder itself and siblings such as
    		// htmlcachesX; an IOException counts as outside.
    		return target.startsWith(base + File.separator);
    	} catch (IOException e) {
    		return false;
    	}
    }
	

}
