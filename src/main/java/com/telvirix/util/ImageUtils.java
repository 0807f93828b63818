/*
 * Loads, decodes, resizes, rounds, blurs and saves bitmaps, and builds image-loader display
 * options and a crop intent. Most decoding methods first read only the bounds (inJustDecodeBounds
 * true) to pick an inSampleSize, then decode again with the same options object. The rounded
 * display options hand each loaded bitmap to RoundedCornerProcessor, which calls
 * makeRoundedBitmap. saveBitmapFromUrl downloads and decodes an image, then writes it through
 * saveBitmapToFile. The class has no fields, so the static methods share no state.
 */
package com.telvirix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.telvirix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class ImageUtils {
	

	
	/**
	 * The context is not used; both overloads return the same ImageLoader singleton.
	 */
	public static ImageLoader getImageLoader(Context context){
		return getImageLoader();
	}
	
	public static ImageLoader getImageLoader(){
		return ImageLoader.getInstance();
	}
	
	

	
	/**
	 * Shows ic_video_nor while loading and for empty or failed URIs, caches in memory and on disk,
	 * and passes every loaded bitmap through RoundedCornerProcessor, so the view gets a 100x100
	 * rounded image.
	 */
	public static DisplayImageOptions getRoundedDisplayOptions(){
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_video_nor)
			.showImageForEmptyUri(R.drawable.ic_video_nor)
			.showImageOnFail(R.drawable.ic_video_nor)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedCornerProcessor()).build();
	}
	
	/**
	 * No placeholders and no caching in memory or on disk.
	 */
	public static DisplayImageOptions getPlainDisplayOptions(){
			return new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}
	
	/**
	 * Falls back to ic_head_nor for empty or failed URIs, but shows no placeholder while loading;
	 * cached on disk but not in memory.
	 */
	public static DisplayImageOptions getHeadDisplayOptions(){
		return new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_head_nor)
		.showImageOnFail(R.drawable.ic_head_nor)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
}
	
	
	/**
	 * Stretches srcBitmap to dstWidth x dstHeight and clips it to a rounded rectangle with the
	 * given corner radius; the returned ARGB_8888 bitmap is transparent outside the corners. The
	 * red rounded rectangle is only a mask: its colour never shows, because SRC_IN keeps the
	 * source colour only where the mask is opaque.
	 */
	public static Bitmap makeRoundedBitmap(int dstWidth,int dstHeight,Bitmap srcBitmap,float radius){
		Drawable drawable=new BitmapDrawable(srcBitmap);
		Bitmap dstBitmap=Bitmap.createBitmap(dstWidth, dstHeight,Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(dstBitmap);
		final RectF rect=new RectF(0,0,dstWidth,dstHeight);
		final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Set after the mask is drawn, so the mask itself is painted normally; the mode applies
		// when the layer is composited back on restore.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		drawable.setBounds(0, 0, dstWidth, dstHeight);
		// Drawing goes into an offscreen layer; without it the drawable would paint straight over
		// the mask and the corners would stay square.
		canvas.saveLayer(rect, paint, Canvas.MATRIX_SAVE_FLAG|Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|Canvas.FULL_COLOR_LAYER_SAVE_FLAG|Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		
		drawable.draw(canvas);
		// Composites the layer onto the mask with SRC_IN, keeping the image only inside the
		// rounded rectangle.
		canvas.restore();
		return dstBitmap;
	}
	
	public static Bitmap loadBitmap(String filepath){
		return loadBitmapFile(filepath, null);
	}
	
	/**
	 * Returns null for an empty path or a missing file; otherwise decodes through decodeScaled,
	 * which builds its own options, so the options argument does not affect the result.
	 */
	public static Bitmap loadBitmapFile(String filepath,BitmapFactory.Options options){
		if(TextUtils.isEmpty(filepath)){
			return null;
		}
		final File file=new File(filepath);
		if(file!=null&&file.exists()){
			return decodeScaled(filepath);
		}
		return null;
	}
	
	/**保存bitmap到本地文件*/
	public static String saveBitmapToFile(File directory,String outFileName,Bitmap bmp){
		
		
		// Stays null unless compressing and flushing finish without an exception, so null tells
		// the caller the save did not complete.
		String path=null;
			
			File file=new File(directory,outFileName);

			// Any earlier file with the same name is replaced; a failure here is only logged, and
			// the write below is still tried.
			try {
				if(file.exists()){
					file.delete();
				}
				file.createNewFile();
			} catch (IOException e1) {
				LogUtils.error("在保存图片时出错："+e1.toString());
			}
			
			FileOutputStream out=null;
			try{
				out=new FileOutputStream(file);

				// JPEG at quality 30, so any transparency in bmp is dropped and the file is small.
				bmp.compress(Bitmap.CompressFormat.JPEG, 30, out);
				out.flush();
				path=file.getAbsolutePath();
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(out!=null){
					try {
						out.close();
					} catch (IOException e1) {
						
					}
				}
			}
			
		
		return path;
	}
	
	/**读取图片尺寸后重新解码*/
	private static Bitmap decodeScaled(String filepath){
		// The first pass fills outWidth and outHeight without allocating pixels; the decode at the
		// end is the real one and uses the chosen sample size.
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(filepath, options);
		int w,h;
		w=options.outWidth;
		h=options.outHeight;
		// Widths above 540 are downsampled, as in loadBitmapFromUri.
		options.inSampleSize=w>540.0F?Math.round(w/540.0F):1;
		float k=0.0F;
		if(h>w*k){
			options.outHeight=(int) (w*k);
		}else if(h<=w*k){
			options.outWidth=(int) (h/k);
		}
		options.inJustDecodeBounds=false;
		return BitmapFactory.decodeFile(filepath,options);
	}
	
	/**从android系统空间加载图片*/
	public static Bitmap loadBitmapFromUri(Activity activity,Uri imgUri){
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		Bitmap bitmap=null;
		try {
			// Returns null, since only bounds are decoded; this stream is consumed, hence the URI
			// is opened a second time below.
			bitmap=BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imgUri), null, options);
			
			int w,h;
			w=options.outWidth;
			h=options.outHeight;
			// For example, a 1080-pixel-wide image gets inSampleSize round(1080/540)=2, an
			// 800-pixel one round(1.48)=1, and a 1400-pixel one round(2.59)=3.
			if(w>540.0F){
				options.inSampleSize=Math.round(w/540.0F);
			}else{
				options.inSampleSize=1;
			}
			
			options.inJustDecodeBounds=false;
			
			
			bitmap=BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imgUri), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**下载图片到本地*/
	public static String saveBitmapFromUrl(File directory,String outFileName,String urlString){
		
		Bitmap bitmap = null;
		final String msg="saveBitmap ["+urlString+"] failed:";
		HttpURLConnection conn = null;
		InputStream is = null;
		String outFilepath;
		try {

			URL myFileUrl = new URL(urlString);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setRequestMethod("GET");
			// Only a 10-second connect timeout is set; reading the body has no timeout here.
			conn.setConnectTimeout(10 * 1000);
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			
			// A body that BitmapFactory cannot decode gives null, and no file is written.
			outFilepath=bitmap!=null?ImageUtils.saveBitmapToFile(directory, outFileName, bitmap):null;

		} catch (MalformedURLException e) {
			LogUtils.error(msg + e.getMessage());
			outFilepath=null;
		} catch (ProtocolException e) {
			LogUtils.error(msg + e.getMessage());
			outFilepath=null;
		} catch (IOException e) {
			LogUtils.error(msg + e.getMessage());
			outFilepath=null;
		}finally{

			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			
			// The bitmap is only needed to write the file, so it is recycled once the save is done
			// or the download fails.
			if(bitmap!=null){
				bitmap.recycle();
			}

		}
		
		return outFilepath;
	}
	
	
	/**使用高斯模糊算法对传入的位图进行操作。进行高斯模糊后，清晰图片不再清晰*/
	public static Bitmap blurBitmap(Bitmap src){
		
		
		long start=System.currentTimeMillis();
		// 3x3 Gaussian kernel whose weights sum to 16, hence the division by 16 below; a pixel
		// whose whole neighbourhood has red 100 keeps red 100 (100*16/16).
		int[] template={
				1,2,1,
				2,4,2,
				1,2,1
		};
		int w=src.getWidth();
		int h=src.getHeight();
		// RGB_565 output, so any transparency in src is lost and alpha is forced to 255.
		Bitmap dst=Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		int[] pixels=new int[w*h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		int alpha=255;//设置所有像素点透明度为1
		int hm=h-1,wm=w-1;
		int r1=0,g1=0,b1=0;
		int r,g,b;
		// Runs from 1 to one before the last row and column, so the one-pixel border keeps the
		// source colours; images narrower or shorter than 3 pixels come back unchanged.
		for(int  i=1;i<hm;i++){
			for(int j=1;j<wm;j++){
				int ti=0;
				for(int m=-1;m<=1;m++){
					for(int n=-1;n<=1;n++){
						int c=pixels[(i+m)*w+j+n];
						r=Color.red(c);
						g=Color.green(c);
						b=Color.blue(c);
						
						r1=r1+r*template[ti];
						g1=g1+g*template[ti];
						b1=b1+b*template[ti];

						ti++;
					}
				}
	
				r1/=16;
				g1/=16;
				b1/=16;
				
				int dstPixel=Color.argb(alpha,Math.min(255, Math.max(0, r1)),Math.min(255, Math.max(0, g1)),Math.min(255, Math.max(0, b1)));
				
				pixels[i*w+j]=dstPixel;
				
				// The sums are declared outside the loops, so they must be cleared before the next
				// pixel.
				r1=0;
				g1=0;
				b1=0;
			}
			
		}
		
		dst.setPixels(pixels, 0, w, 0, 0, w, h);
		
		long end=System.currentTimeMillis();
		long used=end-start;
		LogUtils.log("may", "used time="+used);
		return dst;
	}
	
	/**
	 * 创建剪裁图片的intent对象，如果进行裁剪默认裁剪大小为270x270
	 * @param context
	 * @param uri 图片的uri
	 * @return 用于启动系统的裁剪activity
	 */
	public static Intent createCropIntent(Context context,Uri uri){
		final int outputX=(int) (270);
		final int outputY=(int) (270);

		final Intent intent=new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
	
		intent.putExtra("crop", "true");
		// A 1:1 aspect ratio makes the crop square.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		
		
		// The image is decoded only to check its size: 270x270 output is requested when it is
		// larger in both dimensions, or when the URI cannot be opened; the bitmap is recycled in
		// the finally block.
		Bitmap b=null;
		try {
			b=BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
			if(b!=null&&b.getWidth()>outputX&&b.getHeight()>outputY){
				intent.putExtra("outputX", outputX);
				intent.putExtra("outputY", outputY);
			}
			
		} catch (FileNotFoundException e) {
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
			e.printStackTrace();
		}finally{
			if(b!=null){
				b.recycle();
			}
		}

		intent.putExtra("return-data", true);
		return intent;

	}
	
	public static Bitmap loadThumbnail(String filepath,int reqWidth,int reqHeight){
		Bitmap bmp=null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(filepath, options);
		final int height=options.outHeight;
		// The sample size is the smaller of the integer width and height ratios: a 1600x1200 file
		// requested at 400x400 gives min(4, 3)=3, and a ratio of 0 falls back to 1. reqWidth and
		// reqHeight must be positive, since these divisions sit outside the try.
		int scale=options.outWidth/reqWidth;
		scale=scale<height/reqHeight?scale:height/reqHeight;
		try{
			options.inSampleSize=scale>0?scale:1;
			options.inJustDecodeBounds=false;
			Bitmap decoded=BitmapFactory.decodeFile(filepath, options);

			// Centre-crops to exactly reqWidth x reqHeight and recycles the intermediate decode;
			// any exception leaves the result null.
			bmp=ThumbnailUtils.extractThumbnail(decoded, reqWidth, reqHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}catch (Exception e) {
			
		}
		
		return bmp;
	}
	
	
	/**
	 * Uses the same sampling and centre-crop as loadThumbnail, but reads a resource instead of a
	 * file.
	 */
	public static Bitmap loadThumbnailFromResource(Resources resources,int resId,int reqWidth,int reqHeight){
		Bitmap bmp=null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeResource(resources, resId, options);
		final int height=options.outHeight;
		int scale=options.outWidth/reqWidth;
		scale=scale<height/reqHeight?scale:height/reqHeight;
		
		try{
			options.inSampleSize=scale>0?scale:1;
			options.inJustDecodeBounds=false;
			Bitmap decoded=BitmapFactory.decodeResource(resources, resId, options);

			bmp=ThumbnailUtils.extractThumbnail(decoded, reqWidth, reqHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}catch (Exception e) {
			
		}
		
		return bmp;
	}


}
