/*
 * Downloads one HTML page on a background thread, rewrites its image sources to bare file names,
 * stores the result in an external-storage cache and reports back through a handler.
 * doInBackground passes the URL and title to loadHtml. loadHtml fetches the page, collects the
 * original image paths into pathList, writes the cache file, and then either starts an image
 * download with those paths or calls callBack at once. callBack lowers the shared
 * Constant.thread_num count that the constructor raised. It then sends LOAD_HTML_SUCCESS with the
 * page path to the caller's handler, or has errorHandler swap in the error views.
 */
package com.elririo.htmlloader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elririo.elanutil.Constant;
import com.elririo.elanutil.StringUtils;
import com.elririo.interfaces.TaskCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;

public class LoadHtmlTask extends AsyncTask<String , String, String >
{
	/**
	 * This field is static, so one stream field is shared by every task instance; loadHtml assigns
	 * it only when it writes a cache file.
	 */
	private static FileOutputStream fos;
	private String baseUrl,title,path;
	private Context context;
	/**
	 * Resolved once when the class loads; getSavePath and createFile both build on it.
	 */
	private static String htmlCacheDir = Environment.getExternalStorageDirectory() + "/libraryonline/htmlcaches";
	private boolean result;
	private InputStream stream;
	private long BmpLength;
	private int num = 0;
	private Handler handler;
	private View dialogView,showView,linearWebView,imageButtonView;
	private ArrayList<String> pathList = new ArrayList<String>();
	
	public final static int LOAD_HTML_FAILED = 2;
    public final static int LOAD_HTML_SUCCESS= 1;
    
	/**
	 * Built with the no-argument Handler, so its messages are handled on the looper of the thread
	 * that constructs the task, which lets it change the four views.
	 */
	Handler errorHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
		
			dialogView.setVisibility(View.GONE);//隐藏加载框
			showView.setVisibility(View.VISIBLE);//显示错误信息框
			linearWebView.setVisibility(View.GONE);
			imageButtonView.setVisibility(View.VISIBLE);
		}
	};
	
	private TaskCallBack callBack = new TaskCallBack() {
		
		@Override
		public void taskCallBack(boolean result, Object parms) 
		{
			// Locks on Constant.class like the constructor does, so the increment there and this
			// decrement do not race across tasks.
			synchronized (Constant.class) {
				Constant.thread_num--;
			}
			
			if(result)
			{
				Message msg = Message.obtain();
		        msg.what = LOAD_HTML_SUCCESS;
		        msg.obj = path;
		        handler.sendMessage(msg);
			}
			else
			{
				errorHandler.sendEmptyMessage(LOAD_HTML_FAILED);
			}
		}
	};
	
	public LoadHtmlTask(Context context,Handler mhandler,String baseUrl,View dialogView,View showView,View linearWebView,View imageButtonView){
		this.context = context;
		this.handler = mhandler;
		this.baseUrl = baseUrl;
		this.dialogView = dialogView;
		this.showView = showView;
		this.linearWebView = linearWebView;
		this.imageButtonView = imageButtonView;
		
		synchronized (Constant.class) {
			Constant.thread_num++;
		}
	}
	
	public void loadHtml(String mPath,String mTitle) 
	{ 
        path = mPath;
        title = mTitle;
        
        DefaultHttpClient client = new DefaultHttpClient(); 
        client.setRoutePlanner(new org.apache.http.impl.conn.ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
        HttpGet request = new HttpGet(path); 
          
        BasicHttpParams httpParameters = new BasicHttpParams(); 
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(httpParameters, 12000); 
        // Both timeouts are in milliseconds: 12000 to connect and 6000 between socket reads.
        HttpConnectionParams.setSoTimeout(httpParameters, 6000); 
        request.setParams(httpParameters);
        //不自动跟随重定向
        client.setRedirectHandler(new RedirectHandler() { 		
        	// With redirects refused, a 3xx reply reaches the status check below and, since it is
        	// not 200, leaves result false.
        	@Override
        	public boolean isRedirectRequested(HttpResponse arg0, HttpContext arg1) {
        		return false;
        	}
        	@Override
        	public URI getLocationURI(HttpResponse arg0, HttpContext arg1)
        			throws ProtocolException {
        		return null;
        	}
		}); 
        
        boolean result = false; 
        try { 
            HttpResponse response = client.execute(request); 
            int state = response.getStatusLine().getStatusCode(); 
            if ( state == 200){ 
            
                BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(response.getEntity());
                InputStream is = bufferedHttpEntity.getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(is,"utf-8"));

                String line = null; 
                StringBuffer sb = new StringBuffer(); 
                while((line = br.readLine())!= null) 
                { 
                    sb.append(line); 
                } 
                line = sb.toString(); 
                
                System.out.println("返回------------------------------->>"+line);
                
                //含有该站点地址的页面不做图片处理和缓存
                String startPath = "img.jobsite.example/";
                // A page that contains the marker still ends with result true, so callBack reports
                // success with no images to fetch.
                if(!line.contains(startPath))
                {
	                //过滤图片路径,将图片路径换成本地图片文件名
	                int temp = 0;
	                int currentNum = 0;
	                while (true) {
	                	
	                	// A page with no <img gives lastIndexOf -1, so the loop ends before the
	                	// first search; each pass moves temp to one past the tag just found.
	                	if (temp > line.lastIndexOf("<img")) {
							break;
						}

	                	currentNum = line.indexOf("<img", temp);
	                	temp = currentNum + 1;
	                	// The tag body runs from just after <img to the next />. A tag without />
	                	// makes indexOf return -1, substring throws, and the catch sets result
	                	// false.
	                	String realString = line.substring(currentNum + 4, line.indexOf("/>", currentNum + 1));
	                	int currentNum1 = realString.indexOf("\"");
	                	int currentNum2 = realString.indexOf("\"", currentNum1 + 1);

	                	//原文图片路径
	                	String origImg = realString.substring(currentNum1 + 1, currentNum2);
	                	//本地路径
	                	String currentImg = origImg.substring(origImg.lastIndexOf("/") + 1);
	                	line = line.replace(origImg, currentImg);
	                	
	                	//把原文路径放入数组
	                	pathList.add(origImg);
					}
	                
                	//创建文件
                	if (createFile(getSavePath(title,path))) 
					{
                		// getSavePath is computed again with the same title and path, so it names
                		// the same file that createFile just made.
                		fos = new FileOutputStream(getSavePath(title,path));
						byte[] bit = line.getBytes("utf-8");
						fos.write(bit, 0, bit.length);
					}
                }
                
                if (is != null) {
                	is.close();
				}
                br.close();
                if(fos != null)
                	fos.close();
                result = true; 
            } 
        } catch (Exception e) { 
        	result = false; 
        	if (fos != null) {
        		try { fos.close(); } catch (IOException ioe) { }
        	}
        } finally {
        	client.getConnectionManager().shutdown();
        }

        // Images are fetched only after a successful load that found at least one, and callBack is
        // handed to that task; otherwise callBack is called here with result.
        if(result && pathList.size()>0)
		{
    		//执行下载图片
    		new com.elririo.interfaces.LoadImgTask(baseUrl,pathList,callBack).start();
		}
		else
		{
			callBack.taskCallBack(result, null);
		}
        
     }
	
	//创建文件
	private boolean createFile(String currentPath){
		boolean flag = false;
    	File dir = new File(htmlCacheDir);
    	// mkdirs is tried when the cache folder is missing or when a plain file sits at its path.
    	if(!dir.exists()||(dir.exists()&&dir.isFile())){
    		flag = dir.mkdirs();
    	}
    	
    	if(flag||(dir.exists()&&dir.isDirectory())){
    		File file = new File(currentPath);
    		// If the cache file already exists, flag stays false, so loadHtml writes nothing and
    		// the earlier copy stays.
    		if(!file.exists()){
    			try {
					flag = file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    	}
    	return flag;
	}
	
	//判断文件是否存在
    public static boolean isFileExist(String filePath){
    	boolean flag = false;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File file = new File(filePath);
			if(file.exists()){
				flag = true;
			}
		}
		return flag;
    }
    
    //获取保存路径
    public static String getSavePath(String title,String path)
    {
    	return htmlCacheDir+"/"+StringUtils.MD5(title+path.substring(path.length()-1, path.length()))+".html";
    }
    
    //过滤图片路径，将图片路径换成本地图片文件名
    public ArrayList<String> getImgPaths(String line)
    {
    	// Runs the same scan as loadHtml but rewrites only its local copy of line, so the caller
    	// gets back just the original image paths.
    	int temp = 0;
        int currentNum = 0;
        ArrayList<String> list = new ArrayList<String>();
        
        while (true) 
        {	
        	if (temp > line.lastIndexOf("<img")) 
			{
				break;
			}

        	currentNum = line.indexOf("<img", temp);
        	temp = currentNum + 1;
        	
        	String realString = line.substring(currentNum + 4, line.indexOf("/>", currentNum + 1));
        	
        	int currentNum1 = realString.indexOf("\"");
        	int currentNum2 = realString.indexOf("\"", currentNum1 + 1);

        	//原文图片路径
        	String origImg = realString.substring(currentNum1 + 1, currentNum2);
        	//本地路径
        	String currentImg = origImg.substring(origImg.lastIndexOf("/") + 1);
        	line = line.replace(origImg, currentImg);
        	
        	//把原文路径放入数组
        	list.add(origImg);
		}
        
        return list;
    }

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the page URL and params[1] the title; the String result is always null,
		// since outcomes go through callBack.
		loadHtml(params[0],params[1]);
		return null;
	}
}
