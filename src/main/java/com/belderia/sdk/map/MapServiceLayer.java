/*
 * Serves map tiles from a local disk cache, falling back to an HTTP download that is then written
 * into that cache. The constructor reads the numeric spatial reference from LayerParam and calls
 * initLayer, which picks one of two fixed scale and resolution tables by MapServiceSpatialType and
 * sets the extent and tile grid. On a tile request getTile tries the cached PNG first. On a miss
 * it fills the URL template and reads the body with readInputStream, which stores the bytes via
 * storeImageToFile before returning them.
 */
package com.belderia.sdk.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.esri.android.map.TiledServiceLayer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 此类用于加载切片地图图层，并将切片缓存到本地，缓存结构为{图层名}/{level}/lev={level}&row={row}&col={col}.png
 * 
 */
public class MapServiceLayer extends TiledServiceLayer {

	/**
	 * Index i is zoom level i, and from the second entry on each value is half the one before. The
	 * tile grid is given scale.length levels, so this degree grid has 21 levels numbered 0 to 20.
	 */
	private static final double[] res = { 1.40782880508533,
			0.7031250000001188, 0.3515625, 0.17578125, 0.087890625,
			0.0439453125, 0.02197265625, 0.010986328125, 0.0054931640625,
			0.00274658203125, 0.001373291015625, 0.0006866455078125,
			0.00034332275390625, 0.000171661376953125, 8.58306884765629e-005,
			4.29153442382814e-005, 2.14576721191407e-005, 1.07288360595703e-005,
			5.36441802978515e-006, 2.68220901489258e-006, 1.3411045074465156e-006 };
	private static final double[] scale = { 5.916587109E08, 2.954975930588E08,
			1.47748799285417E08, 7.38743996427087E07, 3.69371998213544E07,
			1.84685999106772E07, 9.23429995533859E06, 4.61714997766929E06,
			2.30857498883465E06, 1.15428749441732E06, 577143.747208662,
			288571.873604331, 144285.936802165, 72142.9684010827,
			36071.4842005414, 18035.7421002707, 9017.87105013534,
			4508.93552506767, 2254.467762533835, 1127.2338812669175,
			563.6169301200866 };

	/**
	 * Both metre tables hold 20 entries, levels 0 to 19. Each scale is its resolution times 96 dpi
	 * over 0.0254 metres per inch, for example 156543.03 × 96 / 0.0254 ≈ 5.9166e8.
	 */
	private static final double[] scale_m = { 5.91657527591555E08,
			2.95828763795777E08, 1.47914381897889E08, 7.3957190948944E07,
			3.6978595474472E07, 1.8489297737236E07, 9.244648868618E06,
			4.622324434309E06, 2.311162217155E06, 1.155581108577E06,
			577790.554289, 288895.277144, 144447.638572, 72223.819286,
			36111.909643, 18055.954822, 9027.977411, 4513.988705,
			2256.994353, 1128.497176 };
	private static final double[] res_m = { 156543.03392800014,
			78271.51696399994, 39135.75848200009, 19567.87924099992,
			9783.93962049996, 4891.96981024998, 2445.98490512499,
			1222.992452562495, 611.49622628138, 305.748113140558,
			152.874056570411, 76.4370282850732, 38.2185141425366,
			19.1092570712683, 9.55462853563415, 4.77731426794937,
			2.388657133974685, 1.1943285668550503, 0.5971642835598172,
			0.29858214164761665 };

	private String mUrl = null;
	private LayerParam mLayerParam;// 缓存对象参数
	private int wkid;// 空间REF值
	private MapServiceSpatialType mspatialType;// 空间类型

	/**
	 * 构造方法
	 * 
	 * @param url
	 *            切片服务地址格式串
	 * @param spatialType
	 *            空间REF类型
	 * @param mparam
	 *            缓存参数对象
	 */
	public MapServiceLayer(String url, MapServiceSpatialType spatialType,
			LayerParam mparam) {
		super(url);
		mLayerParam = mparam;
		mspatialType = spatialType;
		mUrl = url;
		// A non-numeric spatial reference string throws NumberFormatException here, before any
		// layer setup.
		wkid = Integer.parseInt(mparam.getSpatialReference());
		initLayer();
	}

	/**
	 * 初始化缓存对象
	 */
	@Override
	protected void initLayer() {
		if (mspatialType == MapServiceSpatialType.WKID_WGS84) {

			setDefaultSpatialReference(SpatialReference.create(wkid));
			// Extent and origin come from LayerParam strings parsed with Double.valueOf, so they
			// must be plain decimal numbers.
			setFullExtent(new Envelope(Double
					.valueOf(mLayerParam.getXmin()).doubleValue(), Double
					.valueOf(mLayerParam.getYmin()).doubleValue(), Double
					.valueOf(mLayerParam.getXmax()).doubleValue(), Double
					.valueOf(mLayerParam.getYmax()).doubleValue()));
			// Tiles are 256 by 256 pixels at 96 dpi. The level count comes from the scale array,
			// so the scale and resolution arrays must stay the same length.
			setTileInfo(new TileInfo(new Point(Double.valueOf(
					mLayerParam.getOriginx()).doubleValue(),
					Double.valueOf(mLayerParam.getOriginy()).doubleValue()),
					scale,
					res, scale.length, 96, 256, 256));

		} else {
			setDefaultSpatialReference(SpatialReference.create(wkid));
			setFullExtent(new Envelope(Double
					.valueOf(mLayerParam.getXmin()).doubleValue(), Double
					.valueOf(mLayerParam.getYmin()).doubleValue(), Double
					.valueOf(mLayerParam.getXmax()).doubleValue(), Double
					.valueOf(mLayerParam.getYmax()).doubleValue()));
			setTileInfo(new TileInfo(new Point(Double.valueOf(
					mLayerParam.getOriginx()).doubleValue(),
					Double.valueOf(mLayerParam.getOriginy()).doubleValue()),
					scale_m,
					res_m, scale_m.length, 96, 256, 256));
		}
		super.initLayer();
	}

	/**
	 * 从相关切片目录内获取对应图片并转成字节数组，本地不存在时从服务下载
	 */
	@Override
	protected byte[] getTile(int level, int col, int row) throws Exception {
	    	// Cache file name and download URL use the same order: level, row, col. For level 3,
	    	// row 5, col 7 the file is lev=3&row=5&col=7.png inside the layer-named folder, in its
	    	// subfolder 3.
	    	String imageName= "lev="+level+"&row="+row+"&col="+col;
	    	String path =  "mnt/sdcard/SmartMobilePM4Android/Layers/" + mLayerParam.getLayerName()+"/"+level;
			path = path + "/" + imageName + ".png";
			if (new File(path).exists()) {
				Bitmap bitMap = BitmapFactory.decodeFile(path);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// A cached file is decoded and re-encoded as PNG at quality 100 rather than
				// returned as raw bytes. The bitmap is recycled once its bytes are copied out.
				bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				bitMap.recycle();
				return baos.toByteArray();
			}else{
				byte[] data = null;
				HttpURLConnection conn = null;
				// The service URL is a format string whose three placeholders receive level, row
				// and col in that order.
				String tileUrl = String.format(mUrl, level, row, col);
				InputStream inputStream = null;
				try {
					URL url = new URL(tileUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.setUseCaches(true);
					// Any other status returns null for this tile. Only MalformedURLException is
					// caught here; other I/O errors propagate out of getTile once the stream and
					// connection are closed.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						inputStream = conn.getInputStream();
						data = readInputStream(inputStream, imageName, level);
					} else {
						System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd");
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Log.i("MapServiceLayer", e.getMessage());
				} finally {
					if (inputStream != null)
						inputStream.close();
					if (conn != null)
						conn.disconnect();
				}
				return data;
			}
	}

	/**
	 * 读取数据流转成字节数据
	 * 
	 * @param is
	 *            输入流
	 * @param name
	 *            文件名
	 * @param lev
	 *            缩放级别
	 * @return 读取到的字节数据
	 */
	public byte[] readInputStream(InputStream is, String name, int lev) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = -1;
		byte[] data = null;
		try {
			// Reads in 1024-byte chunks until end of stream, so the whole body is held in memory
			// before it is cached.
			while ((length = is.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
			data = baos.toByteArray();
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A broken download is neither cached nor returned.
			return null;
		}
		// The freshly read bytes are returned even when storing them fails, since the boolean from
		// storeImageToFile is ignored.
		storeImageToFile(data, name, lev);// 存储
		return data;
	}

	/**
	 * 流数据写入文件内
	 * 
	 * @param b
	 *            字节数据
	 * @param outputFile
	 *            输出文件名
	 */
	public void getFileFromBytes(byte[] b, String outputFile) {
		// Writes the bytes to the given path, replacing any existing file. Errors are printed and
		// swallowed, and the stream is closed in finally either way.
		BufferedOutputStream stream = null;
		File file = null;
		try {
			file = new File(outputFile);
			FileOutputStream fstream = new FileOutputStream(file);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 存储文件到本地文件
	 * 
	 * @param data
	 *            字节数组
	 * @param name
	 *            存储文件名
	 * @param lev
	 *            存储缩放级别
	 * @return 是否存储成功
	 */
	private boolean storeImageToFile(byte[] data, String name, int lev) {
		// Decoding first rejects data that is not an image: with a null bitmap the method returns
		// false and writes nothing.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		File file = null;
		RandomAccessFile accessFile = null;
		String path = "mnt/sdcard/SmartMobilePM4Android/Layers/"+ mLayerParam.getLayerName() + "/" + lev;
		Log.i("ZJTDMapServiceLayer", path);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		if (bitmap == null)
			return false;
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] buffer = stream.toByteArray();
		try {
			File f = new File(path);
			// Creates the level folder and any missing parents on first use.
			if (!f.exists())
				f.mkdirs();

			path = path + "/" + name + ".png";
			file = new File(path);
			// An existing cache file is never overwritten, so the first copy stored for a tile
			// stays.
			if (!file.exists()) {
				accessFile = new RandomAccessFile(file, "rw");
				accessFile.write(buffer);
				stream.close();
				accessFile.close();
				bitmap.recycle();
			}
		} catch (Exception e) {
			// Any failure while creating folders or writing reports false, and finally still
			// closes the file.
			System.out.println("Exception:" + e.getMessage());
			return false;
		} finally {
			if (accessFile != null) {
				try {
					accessFile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Also returns true when the file already existed and nothing was written.
		return true;

	}

}
