/*
 * Finds the device's last known position, stores it as a longitude/latitude string pair, and turns
 * it into a province and city that are also kept in shared preferences. getLoc reads and saves the
 * coordinates, then calls accordingLocReturnAddress, which asks a reverse-geocoding web service
 * asynchronously and passes the parsed country, province and city to filterSpecialArea for
 * normalizing. The getters return the saved values or resource defaults, so callers can read them
 * before any lookup has finished.
 */
package com.beltato.xylive.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {

    //获取地理位置的经纬度
    public static double[] getLoc(Context context) {

        // On API 23 and up, permission is requested only when neither location permission is held,
        // and context is then cast to Activity. The request does not block, so the code below runs
        // with whatever permission is held at this moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context,android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

            }
        }


        // d[0] is longitude and d[1] is latitude. Both stay 0 when no position is found, which the
        // address step treats as overseas.
        double[] d = new double[2];
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        // GPS is preferred when both providers are enabled. With neither, a toast is shown and the
        // zero pair goes straight to the address step without being saved.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            ToastUtil.showToast(context, "没有开启定位功能");
            accordingLocReturnAddress(context, d);
            return d;
        }
        //获得最后一次变化的位置
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            d[0] = location.getLongitude();
            d[1] = location.getLatitude();
        } else {
            // If the chosen provider has no cached fix, the network provider's cached fix is tried
            // instead.
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (networkLocation != null) {
                d[0] = networkLocation.getLongitude();
                d[1] = networkLocation.getLatitude();
            }
        }
        // Saved before the address lookup, which completes later on the OkHttp callback thread.
        putCoordinate(context, d[0], d[1]);
        accordingLocReturnAddress(context, d);
        return d;

    }


    //根据经纬度，反出对应的所在地址    d[0] d[1]     经  纬
    public static void accordingLocReturnAddress(final Context context, final double[] d) {


        // An exact 0,0 pair means no position: the overseas string is stored with an empty
        // province and no request is made.
        if (d[0] == 0 && d[1] == 0) {
            putCoordinateArea(context, "", context.getString(R.string.location_oversea_str));
        } else {
            OkHttpClient okHttpClient = new OkHttpClient();
            StringBuilder urlBuilder = new StringBuilder("");
            // The service takes latitude first, so d[1] is appended before d[0].
            urlBuilder.append("http://maps.google.cn/maps/api/geocode/json?latlng=");
            urlBuilder.append(d[1]);
            urlBuilder.append(",");
            urlBuilder.append(d[0]);
            urlBuilder.append("&sensor=true").append("&language=zh-CN");
            Request.Builder builder = new Request.Builder().url(urlBuilder.toString());
            Request request = builder.build();
            // enqueue runs the request off the calling thread. On failure nothing is stored and
            // the previously saved area is kept.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    //返回结果的地址
                    CLog.e(this.getClass().getName(), response.body().toString());
                    
                    try {
                        // A missing results array, element or component list makes the opt calls
                        // return null, and the NullPointerException caught below stores the
                        // overseas default. An empty results array stores nothing.
                        JSONObject resultJson = new JSONObject(response.body().string());
                        JSONArray results = resultJson.optJSONArray("results");
                        if (results.length() > 0) {
                        	// Address components are read from the end: last is country, then
                        	// province, then city. With exactly two components, the country is
                        	// used as the province as well. With fewer than three results the
                        	// first one is read.
                        	JSONArray addressComponents = results.optJSONObject(Math.max(results.length() - 3, 0)).optJSONArray("address_components");
                        	// Example with 5 results: index 2 is read. If its components are
                        	// [district, city, province, country], country is index 3, province
                        	// index 2 and city index 1.
                        	if (addressComponents.length() > 2) {
                        		String country = addressComponents.optJSONObject(addressComponents.length() - 1).optString("long_name");
                        		String provinceName = addressComponents.optJSONObject(addressComponents.length() - 2).optString("long_name");
                        		String cityName = addressComponents.optJSONObject(addressComponents.length() - 3).optString("long_name");
                        		filterSpecialArea(context, country, provinceName, cityName);
							}else if (addressComponents.length() > 1) {
								String country = addressComponents.optJSONObject(addressComponents.length() - 1).optString("long_name");
                        		String provinceName = addressComponents.optJSONObject(addressComponents.length() - 1).optString("long_name");
                        		String cityName = addressComponents.optJSONObject(addressComponents.length() - 2).optString("long_name");
                        		filterSpecialArea(context, country, provinceName, cityName);
							}else{
                                // One component or none stores the overseas default.
                                putCoordinateArea(context, "", BaseApplication.getInstance().getString(R.string.location_oversea_str));
                            }

                        }
                    } catch (NullPointerException e) {
                    	e.printStackTrace();
                        putCoordinateArea(context, "", BaseApplication.getInstance().getString(R.string.location_oversea_str));
                    } catch (JSONException e) {
                    	e.printStackTrace();
                        putCoordinateArea(context, "", BaseApplication.getInstance().getString(R.string.location_oversea_str));
                    }
                }


            });

        }
    }

    /**
     * Reduces the raw names to the stored province/city pair. For 香港 and 澳门 only the city is set;
     * 台湾 sets the province and strips 市 and 县 from the city; 中国 strips 省 and 市; any other country
     * stores city 海外 with an empty province.
     */
    private static void filterSpecialArea(Context context, String country, String provinceName, String cityName) {
		String province = "";
		String city = "";
		
        if (country.equals("香港")) {
			city = "香港";
		}else if (country.equals("澳门")) {
			city = "澳门";
		}else if (country.equals("台湾")) {
			province = "台湾";
			city = cityName.replace("市", "").replace("县", "");
		}else if (country.equals("中国")) {
			// Example: 广东省 and 广州市 are stored as province 广东 and city 广州.
			province = provinceName.replace("省", "");
			city = cityName.replace("市", "");
			// The four municipalities store an empty province with their own name as city, so 北京市
			// gives "" and 北京.
			if (province.contains("北京")) {
				province = "";
				city = "北京";
			}else if (province.contains("天津")) {
				province = "";
				city = "天津";
			}else if (province.contains("上海")) {
				province = "";
				city = "上海";
			}else if (province.contains("重庆")) {
				province = "";
				city = "重庆";
			}else if (province.contains("新疆")) {
				province = "新疆";
			}else if (province.contains("西藏")) {
				province = "西藏";
			}else if (province.contains("广西")) {
				province = "广西";
			}else if (province.contains("内蒙古")) {
				province = "内蒙古";
			}else if (province.contains("宁夏")) {
				province = "宁夏";
			}
		}else{
			city = "海外";
		}
		putCoordinateArea(context, province, city);
		CLog.e("loc", "存储的省市--"+province+"--"+city);
	}

	/**
     * 保存经纬度
     *
     * @param longitude 经
     * @param latitude  纬
     */
    public static void putCoordinate(Context context, double longitude, double latitude) {
        String longitudeStr = String.valueOf(longitude);
        String latitudeStr = String.valueOf(latitude);
        // Both values are stored as strings under coordinateConfigKey, the key getCoordinate
        // reads.
        SharedPreUtil.put(context, "coordinateConfigKey", new String[]{longitudeStr, latitudeStr});
    }

    /**
     * 获取经纬度
     *
     * @return String[2] "0"经  "1"纬
     */
    public static String[] getCoordinate(Context context) {
        String[] coordinate = SharedPreUtil.getStringArray(context, "coordinateConfigKey");
        // A missing or short array is replaced by default coordinates from string resources; the
        // default is not written back.
        if (coordinate == null || coordinate.length < 2) {
            coordinate = new String[]{BaseApplication.getInstance().getString(R.string.location_longitude_str), BaseApplication.getInstance().getString(R.string.location_latitude_str)};
        }
        return coordinate;
    }

    /**
     * 使用数组保存省市
     */
    public static void putCoordinateArea(Context context, String province, String city) {
        SharedPreUtil.put(context, "coordinateConfigAreaKey", new String[]{province, city});
    }

    /**
     * 获取省市
     */
    public static String[] getCoordinateArea(Context context) {
        String[] area = SharedPreUtil.getStringArray(context, "coordinateConfigAreaKey");
        // A missing or short array gives an empty province and the overseas string as the city,
        // without saving them.
        if (area == null || area.length < 2) {
            area = new String[]{"", BaseApplication.getInstance().getString(R.string.location_oversea_str)};
        }
        return area;
    }



}
