/*
 * Gives a web layout the steps to get a photo from the camera or the album and store it as a
 * size-limited image file. onPopSelPicOrCamera shows a bottom popup whose two icons call
 * DealDialogAction, passing 1 for the album and 0 for the camera. onCamera and onSelPic start
 * system activities through Rc.m_pActivity with request codes 100, 101 or 103, and the results
 * return to that activity. The picture is then decoded and downsampled by castToBitmap or
 * castToSelectBitmap, scaled and turned upright by ResizeBitmap, and compressed toward 100 KB by
 * saveFile under the app's files directory.
 */
package com.allaza.android.simple.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.tool.TztLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.CRC32;

//扩展功能(拍照与从相册选取)基类 
public class TztKhBase extends WebLayout {

	/**
	 * Set while the popup is shown; each icon's click dismisses it and sets this back to null.
	 */
	protected PopupWindow m_pPopupWindow;//弹窗对象
	/**
	 * onCamera's parameter of the same name hides this field, so onCamera does not update it.
	 */
	public String m_sPhotoFilePath;//拍照存放的文件路径
	public String m_sPhotoFileName;//拍照的文件名
	public String m_sNextStepUrl = ""; //下一步的URL
	
	public TztKhBase(Activity activity, View parent, int pageType,
				CRect rcRect) {
		super(activity, parent, pageType, rcRect);
	}
	
	/*
	 * 获取拍照图片的存放路径 
	 */
	public String getPhotoFilePath()//获取文件路径 
	{
		//设置存放位置
		String filePathString = Environment.getExternalStorageDirectory() + "/zztztkh";
		File   file = new File(filePathString );
		if (file.exists()) 
		{
			file.delete();
		}
		if (!file.exists())
		{
			file.mkdir(); //创建目录
		}
		
		// The name uses the current time to the second, so two calls within one second return the
		// same path.
		Date   date = new Date();
		//设置文件名
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd_HH-mm-ss"); 
		String dateString = formatter.format(date);
		String photoFilePath = filePathString + "/" + dateString+ ".jpeg";
		return photoFilePath;
	}
	
	/*
	 * 从URL里获取指定参数值
	 */
	public String getValueByUrl(String sUrl,String sParams)
	{
		String sValue = "";
		// Matches the first "name=" that starts the URL or follows '?' or '&', and reads up to
		// the next '&'. For example
		// "a?x=1&y=2" with "y" gives "2". Returns "" when the name is absent.
		int nPos = sUrl.indexOf(sParams + "=");
		// A match that other characters precede is skipped, and the search resumes one character
		// later: in "a?xy=1&y=2", looking for "y" skips index 3 (after 'x'), stops at 7 (after
		// '&'), and returns "2".
		while (nPos > 0 && sUrl.charAt(nPos - 1) != '?' && sUrl.charAt(nPos - 1) != '&')
		{
			nPos = sUrl.indexOf(sParams + "=", nPos + 1);
		}
		if (nPos >= 0)
		{
			//截取指定值
			String sTmp = sUrl.substring(nPos
					+ (sParams + "=").length(), sUrl.length());
			int nLocal = sTmp.indexOf("&");
			if (nLocal < 0)
			{
				nLocal = sTmp.length();
			}
			sValue = sTmp.substring(0, nLocal);//获取指定值
				
		}
		return sValue;
	}
	
	/*
	 * 获取CRC32
	 */
	public long calculateCrc32(byte[] bytes) 
	{
		// The checksum is an unsigned 32-bit value held in a long, so it ranges from 0 to
		// 4294967295.
		CRC32 crc = new CRC32();
		crc.update(bytes);
		return crc.getValue();
	}
	
	/*
	 * 生成并显示拍照与从相册选取的弹窗 
	 */
	public void onPopSelPicOrCamera(View parent, final int m_nAction) 
	{
		DisplayMetrics dm =getContext().getResources().getDisplayMetrics();
		// Sizes are in density-independent units: at density 2 the padding is 40 px and each icon
		// 200 px square, and each of the two columns takes half the screen width.
		int nMargins =(int)(20*dm.density);
		int imageWidth = (int)(100*dm.density);
		//弹窗界面布局
		LinearLayout vLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(dm.widthPixels/2,LayoutParams.WRAP_CONTENT);
		vLayout.setLayoutParams(lp);
		vLayout.setBackgroundResource(Pub.getDrawabelID(null, "tzt_selpiccamera_popbug"));  
		vLayout.setPadding(nMargins, nMargins, nMargins, nMargins);
		vLayout.setOrientation(LinearLayout.HORIZONTAL);
		vLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		//拍照与相册布局
		LinearLayout PicLayout = new LinearLayout(getContext());
		PicLayout.setOrientation(LinearLayout.VERTICAL);
		PicLayout.setLayoutParams(lpImage);
		PicLayout.setGravity(Gravity.CENTER);
		ImageView imgPic = new ImageView(getContext());
		imgPic.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageWidth));
		imgPic.setImageResource(Pub.getDrawabelID(getContext(), "tzt_onphotograph_selpic"));
		//从相册获取照片事件
		imgPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				DealDialogAction(m_nAction, 1);
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
		});
		
		PicLayout.addView(imgPic);
		TextView tvPic = new TextView(getContext());
		tvPic.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		tvPic.setGravity(Gravity.CENTER_HORIZONTAL);
		tvPic.setText("相册");
		tvPic.setTextColor(Color.WHITE);
		tvPic.setTextSize(18);
		PicLayout.addView(tvPic);
		vLayout.addView(PicLayout);
		//拍照布局
		LinearLayout CameraLayout = new LinearLayout(getContext());
		CameraLayout.setOrientation(LinearLayout.VERTICAL);
		CameraLayout.setLayoutParams(lpImage);
		CameraLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView imgCamera = new ImageView(getContext());
		imgCamera.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageWidth));
		imgCamera.setImageResource(Pub.getDrawabelID(getContext(), "tzt_onphotograph_camera"));
		//拍照事件
		imgCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				DealDialogAction(m_nAction, 0);
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
		});
		CameraLayout.addView(imgCamera);
		TextView tvCamera = new TextView(getContext());
		tvCamera.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		tvCamera.setGravity(Gravity.CENTER_HORIZONTAL);
		tvCamera.setText("拍照");
		tvCamera.setTextColor(Color.WHITE);
		tvCamera.setTextSize(18);
		CameraLayout.addView(tvCamera);
		vLayout.addView(CameraLayout);
		//产生弹窗并显示弹窗
		m_pPopupWindow = new PopupWindow(vLayout, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// Gives the popup a background, which older Android versions need before a touch outside
		// it or the back key can dismiss it; the true passed above makes it focusable.
		m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable()); 
		m_pPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

	}

	
	
	/*
	 * 选择拍照选项 
	 */
	public String onCamera(int requestCode,String m_sPhotoFilePath){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	//	启动摄像头拍照，并得到返回值 
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) //如果有sdcard 
		{ 
			m_sPhotoFilePath = getPhotoFilePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(m_sPhotoFilePath))); 
			intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 
		else 
		{
			m_sPhotoFilePath = "";
		}
		System.gc();
		// requestCode 3 becomes request 101 and every other value becomes 100, which the
		// activity's result handler uses to tell the two apart.
		Rc.m_pActivity.startActivityForResult(intent, requestCode == 3? 101 : 100);
		// The caller must keep this returned path, because the parameter hides the field of the
		// same name.
		return m_sPhotoFilePath;

	}
	
	/*
	 * 自拍 
	 */
	public String onSelfCamera(int requestCode,String m_sPhotoFilePath){
		// Follows exactly the same path as onCamera; nothing here selects a particular camera.
		return onCamera(requestCode,m_sPhotoFilePath);

	}
	
	/*
	 * 从相册选择照片
	 */
	public void onSelPic()
	{
		Intent in = new Intent();
		in.setType("image/*");
		in.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 103 marks the album result, and any image MIME type is accepted.
		Rc.m_pActivity.startActivityForResult(in, 103);
	}
	/*
	 * 从相册得到位图对象
	 */
	public Bitmap castToSelectBitmap(Uri uri, int m_nAction)
	{
		Bitmap bitmap = null;
		try
		{
			Options opt = new Options();
			// The first pass reads only the dimensions; the stream is then closed and opened again
			// because decoding has consumed it.
			opt.inJustDecodeBounds = true;
	        ContentResolver cr = Rc.m_pActivity.getContentResolver();
	        InputStream is = cr.openInputStream(uri);
	        try
	        {
	        	BitmapFactory.decodeStream(is, null, opt);
	        }
	        finally
	        {
	        	closeStream(is);
	        }
	        if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1)
	        {
	        	return null;
	        }
			int maxsize = Math.max(opt.outWidth, opt.outHeight);
			// The longer side is divided by 1024 in integers: a 4000x3000 image gives 3, and a
			// side under 1024 gives 0, which BitmapFactory treats as 1. BitmapFactory also rounds
			// the factor down to a power of two, so 3 decodes at half size.
			opt.inSampleSize = maxsize/1024;
			opt.inJustDecodeBounds = false;
			opt.inDither = false;
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			is = cr.openInputStream(uri);
			try
			{
				bitmap = BitmapFactory.decodeStream(is, null, opt);
			}
			finally
			{
				closeStream(is);
			}
		} catch (OutOfMemoryError e) {
			TztLog.e("error", Log.getStackTraceString(e));
		} catch (FileNotFoundException e) {
			TztLog.e("error", Log.getStackTraceString(e));
		}
		return bitmap;
	}
	
	/**
	 * Closes a possibly null stream and logs any IOException instead of throwing it, so the
	 * finally blocks above cannot turn a decode into a failure.
	 */
	private void closeStream(InputStream is)
	{
		try
		{
			if (is != null)
			{
				is.close();
			}
		}
		catch (IOException e)
		{
			TztLog.e("error", Log.getStackTraceString(e));
		}
	}
	
	/*
	 * 通过处理得到位图对象
	 */
	public Bitmap castToBitmap(String filePath, int m_nAction)
	{
		Bitmap bitmap = null;
		Options opt = new Options();
		opt.inJustDecodeBounds = true;
		Log.e("MyCamera","castToBitmap");
		BitmapFactory.decodeFile(filePath, opt);
		Log.e("MyCamera","BitmapFactory.decodeFile");
		
		// A missing or unreadable file leaves the width or height at -1, so the method returns
		// null before the full decode.
		if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1)
		{
			return null;
		}
		int maxsize = Math.max(opt.outWidth, opt.outHeight);
		opt.inSampleSize = maxsize/1024;
		opt.inJustDecodeBounds = false;
		opt.inDither = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		try {
			Log.e("MyCamera","before decodeFile");
			bitmap = BitmapFactory.decodeFile(filePath, opt); 
			Log.e("MyCamera","after decodeFile");
		} catch (OutOfMemoryError err) {
			System.out.println(Log.getStackTraceString(err));
		}
		return bitmap;
	}
	
	/*
	 * 计算图片的采样率
	 */
	public int computeSampleSize(Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Factors up to 8 round up to a power of two, so 3 becomes 4 and 5 becomes 8; larger ones
		// round up to a multiple of 8, so 10 becomes 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}
	
	/*
	 * 计算初始采样率
	 */
	private int computeInitialSampleSize(Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// A limit of -1 means no limit. With 4000x3000 and a cap of 1,000,000 pixels, the lower
		// bound is ceil(sqrt(12)) = 4. With no side limit the upper bound is 128, so the result is
		// 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		// When the pixel cap needs more reduction than the side limit allows, the pixel cap wins.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping
			// zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	
	/*
	 * 调整位图的大小 
	 */
	public Bitmap ResizeBitmap(Bitmap bitmap, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		if (width == 0 || height == 0)
		{
			return bitmap;
		}
		// The height keeps the aspect ratio: a 2000x1000 bitmap resized to 800 gets height 400 and
		// a scale of 0.4 on both axes.
		float temp = ((float) height) / width;
		int newHeight = (int) ((newWidth) * temp);
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// A landscape source is also turned 90 degrees, so the 2000x1000 example comes out 400
		// wide and 800 high.
		if (width > height) {
			// 旋转90度
			 matrix.postRotate(90);
		}
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		// The source is recycled whenever a new bitmap was made, so callers must not draw the
		// bitmap they passed in again.
		if (newbm != bitmap)
		{
			bitmap.recycle();
		}
		return newbm;
	}
	
	
	/*
	 * 保存图片
	 */
	public void saveFile(Bitmap bitmap, String strFile) throws IOException { 
		if(strFile == null || bitmap == null)
		{
			record.showToast("保存图片失败");
			return;
		}
		CompressFormat format;
		//获取文件的一些路径
		String strPath =  getContext().getFilesDir().getPath();
		// Each directory part of strFile is appended under the files directory: "img/a/b.jpg.d"
		// saves "b.jpg.d" in files/img/a/. A leading '/' is dropped, so the path stays inside the
		// files directory.
		if(strFile.indexOf("/") >= 0)
		{
			if(!strPath.endsWith("/"))
			{
				strPath += "/";
			}
			if(strFile.startsWith("/"))
			{
				strFile = strFile.substring(1,strFile.length());
			}
			while(strFile.indexOf("/") >= 0)//如果有/
			{
				strPath += strFile.substring(0,strFile.indexOf("/") + 1);//拼写存放路径
				strFile = strFile.substring(strFile.indexOf("/")+1,strFile.length());//剩余的文件名
			}
		}
		File dirFile = new File(strPath);
		if(dirFile != null && !dirFile.exists())
		{
			dirFile.mkdirs();
		}
		//设置存放的文件格式
		if(strFile.toLowerCase().endsWith("jpg.d") || strFile.toLowerCase().endsWith("jpeg.d")){
			format = Bitmap.CompressFormat.JPEG;}
		else {
			format = Bitmap.CompressFormat.PNG;}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(format, 100, baos);
		int options = 100;
		// Size is measured in whole kilobytes, so up to 102,399 bytes passes. Each pass compresses
		// at the current quality and then lowers it by 10, so the qualities tried are 100, 90 and
		// so on down to 20, after which the loop stops.
		while ( baos.toByteArray().length / 1024>100) { 	//循环判断如果压缩后图片是否大于100kb,大于继续压缩
			Log.e("MyCamera","1options="+options+";baos.toByteArray().length="+baos.toByteArray().length);
				baos.reset();	//重置baos即清空baos
				bitmap.compress(format, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;//每次都减少10
				if(options<=10) break;
		}
		Log.e("MyCamera","2options="+options+";baos.toByteArray().length="+baos.toByteArray().length);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// The compressed bytes are decoded back into bitmap1, which is compressed again into the
		// file and then recycled; the caller's bitmap is left for the caller to recycle.
		Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);
		isBm.close();baos.close();
		
		File myCaptureFile = new File(strPath + strFile);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));	
		Log.e("MyCamera","new BufferedOutputStream");
		// This write uses the quality the loop left behind, which is 10 below the last one tried:
		// 10 when the loop ran to the end, and 100 when the first compression was already small
		// enough.
		bitmap1.compress(format, options, bos);
		Log.e("MyCamera","bitmap.recycle()");
		bitmap1.recycle();
		bos.flush();
		bos.close();
		
	}
	
}
