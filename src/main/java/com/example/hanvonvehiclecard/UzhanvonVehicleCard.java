/*
 * Reads a vehicle registration card from an image through the Hanvon cloud service and returns its
 * fields to JavaScript. jsmethod_vehiclecardImage loads the bitmap, stores the options in fields
 * and starts DiscernThread. DiscernThread calls one of four recognition methods and posts the raw
 * response to DiscernHandler, which passes non-empty text to parseJson. parseJson builds the reply
 * and, when cropping was requested, saves the returned Base64 image into the cache folder that
 * jsmethod_clearCache deletes. Request state lives in instance fields, so a second call before the
 * first finishes replaces what the pending work reads.
 */
package com.example.hanvonvehiclecard;

import Decoder.BASE64Decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.hanvon.HWCloudManager;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import org.json.JSONObject;

public class UzhanvonVehicleCard extends UZModule {
    private Bitmap bitmap;
    /**
     * cropped selects the crop variant of the recognition call and makes parseJson save the
     * cropped image. https selects the HTTPS variant. cropPath decides whether the saved path is
     * returned.
     */
    private boolean cropPath;
    private boolean cropped;
    private DiscernHandler discernHandler;
    private boolean https;
    private HWCloudManager hwCloudManagerVehicleCard;
    /**
     * Context of the most recent recognition call; both the thread's error path and parseJson
     * reply through it.
     */
    private UZModuleContext moduleContext;
    public String photoPath;
    private String realPath;
    private String result;
    private String apiKey;

    public UzhanvonVehicleCard(UZWebView webView) {
        super(webView);
        this.result = null;
    }

    public void jsmethod_vehiclecardImage(UZModuleContext moduleContext) {
        this.moduleContext = moduleContext;
        this.apiKey = getFeatureValue("hanvonVehicleCard", "android_api_key");
        // An empty key or an empty path only logs; in either case no success or error reaches
        // JavaScript.
        if (apiKey.equals("")) {
            Log.e("key不能为空", "key不能为空");
        } else {
            hwCloudManagerVehicleCard = new HWCloudManager(mContext, apiKey);
            // Created on the calling thread, so this Handler, built without a Looper argument,
            // delivers DiscernThread's message on that thread's Looper.
            discernHandler = new DiscernHandler();
            photoPath = moduleContext.optString("path");
            Log.e("传入路径:photoPath", photoPath);
            if (photoPath.equals("")) {
                Log.e("传入数据不能为空", "传入数据不能为空");
            } else {
                realPath = makeRealPath(photoPath);
                // getBitmap returns null when the path cannot be opened or decoded, and the
                // recognition call then receives null.
                bitmap = getBitmap(realPath);
                Log.e("绝对路径:realPath", realPath);
                cropped = moduleContext.optBoolean("cropped");
                // https and cropPath default to true when the caller omits them.
                https = moduleContext.optBoolean("https", true);
                cropPath = moduleContext.optBoolean("cropPath", true);
                // Recognition runs off this thread; the reply arrives later through DiscernHandler
                // or the thread's catch block.
                new Thread(new DiscernThread()).start();
            }
        }
    }

    public void jsmethod_clearCache(UZModuleContext moduleContext) {
        // Same folder GenerateImage writes to, so this removes every saved cropped image.
        String saveRealPath = mContext.getExternalCacheDir() + "/UzhanvonVehicleCard";
        File file = new File(saveRealPath);
        if (file.exists()) {
            DeleteFile(file, moduleContext);
        } else {
            Toast.makeText(this.mContext, "文件夹不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes depth-first, because File.delete removes a directory only once it is empty. A toast
     * follows each non-empty directory removed. Clearing a folder holding two images deletes both
     * files, then the folder, and shows one toast; an already-empty folder is removed with no
     * toast.
     */
    public void DeleteFile(File rootFile, UZModuleContext moduleContext) {
        if (rootFile.exists()) {
            if (rootFile.isFile()) {
                rootFile.delete();
            } else if (rootFile.isDirectory()) {
                File[] childFile = rootFile.listFiles();
                if (childFile == null || childFile.length == 0) {
                    rootFile.delete();
                    return;
                }
                for (File delete : childFile) {
                    DeleteFile(delete, moduleContext);
                }
                rootFile.delete();
                Toast.makeText(this.mContext, "清除成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            // Opens the path that makeRealPath produced; on IOException the bitmap stays null.
            input = UZUtility.guessInputStream(path);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void parseJson(String response, Context mContext) {
        JSONObject returnObject = new JSONObject();
        JSONObject errObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A code of "0" means the card was recognized. Any other code is still sent as a
            // success holding only code and result, e.g. {"code":"1","result":"..."}. Only an
            // exception, such as unparsable text, becomes an error reply.
            String code = jsonObject.optString("code");
            String result = jsonObject.optString("result");
            if (code.equals("0")) {
                // If vehicleCard is absent, this yields null, the next line throws, and the catch
                // turns that into an error reply.
                JSONObject vehicleCardObject = jsonObject.optJSONObject("vehicleCard");
                String plateno = vehicleCardObject.optString("plateno");
                String vehicletype = vehicleCardObject.optString("vehicletype");
                String owner = vehicleCardObject.optString("owner");
                String veaddress = vehicleCardObject.optString("veaddress");
                String usecharacter = vehicleCardObject.optString("usecharacter");
                String engineno = vehicleCardObject.optString("engineno");
                String model = vehicleCardObject.optString("model");
                String vin = vehicleCardObject.optString("vin");
                String registerdate = vehicleCardObject.optString("registerdate");
                String issuedate = vehicleCardObject.optString("issuedate");
                String cropped_image = vehicleCardObject.optString("cropped_image");
                JSONObject firstRet = new JSONObject();
                firstRet.put("code", code);
                firstRet.put("result", result);
                // Stores the reference before returnObject is filled; the puts below still appear
                // in firstRet because the same object is shared.
                firstRet.put("vehicleCard", returnObject);
                returnObject.put("plateno", plateno);
                returnObject.put("vehicletype", vehicletype);
                returnObject.put("owner", owner);
                returnObject.put("veaddress", veaddress);
                returnObject.put("usecharacter", usecharacter);
                returnObject.put("engineno", engineno);
                returnObject.put("model", model);
                returnObject.put("vin", vin);
                returnObject.put("registerdate", registerdate);
                returnObject.put("issuedate", issuedate);
                returnObject.put("cropped_image", cropped_image);
                // destPath is always present in vehicleCard; it is non-empty only when both
                // cropped and cropPath are true.
                if (this.cropped) {
                    String destPath = GenerateImage(cropped_image, mContext);
                    if (destPath.equals("")) {
                        returnObject.put("destPath", "");
                    } else if (destPath.contains("Exception:")) {
                        errObject.put("destPath", "存储异常:" + destPath);
                    }
                    // With cropPath true, the reply carries GenerateImage's return as is: a file
                    // path or, after a failure, the exception's text.
                    if (this.cropPath) {
                        returnObject.put("destPath", destPath);
                    } else {
                        returnObject.put("destPath", "");
                    }
                } else {
                    returnObject.put("destPath", "");
                }
                this.moduleContext.success(firstRet, false);
                return;
            }
            returnObject.put("code", code);
            returnObject.put("result", result);
            this.moduleContext.success(returnObject, false);
        } catch (Exception e) {
            // The error reply has no return object; its msg is the exception's toString.
            this.moduleContext.error(null, new JSONObject(Collections.singletonMap("msg", e.toString())), false);
        }
    }

    // 把Base64的裁剪图保存到外部缓存目录，成功返回文件路径，出错返回异常信息
    public String GenerateImage(String imgStr, Context mContext) {
        // The literal string "null" means the response held no cropped image; returning empty
        // writes nothing.
        if (imgStr.equals("null")) {
            return "";
        }
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] b = decoder.decodeBuffer(imgStr);
            for (int i = 0; i < b.length; i++) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            String saveRealPath = mContext.getExternalCacheDir() + "/UzhanvonVehicleCard";
            // Named by the current time in milliseconds; a second save in the same millisecond
            // reuses the name, and the delete below clears the older file first.
            long imageName = System.currentTimeMillis();
            String fname = imageName + ".jpg";
            File myDir = new File(saveRealPath);
            myDir.mkdirs();
            File file = new File(myDir, fname);
            FileOutputStream fileOutputStream = null;
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(b);
                fileOutputStream.flush();
            } catch (Exception writeError) {
                writeError.printStackTrace();
                String str = writeError.toString();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                        return closeError.toString();
                    }
                }
                return str;
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                        return closeError.toString();
                    }
                }
                throw th;
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                    return closeError.toString();
                }
            }
            // Path of the written file, in the form <cache dir>/UzhanvonVehicleCard/<millis>.jpg.
            return saveRealPath + "/" + fname;
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }


    /**
     * Receives DiscernThread's text under the bundle key "response" and passes it to parseJson
     * only when it is non-empty.
     */
    public class DiscernHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.getData().getString("response");
            Log.e("response", String.valueOf(response));
            if (response != null && !response.equals("")) {
                parseJson(response, mContext);
            }
        }
    }

    /**
     * Picks one of four Hanvon calls from two flags: cropped picks the crop variant and https the
     * HTTPS variant. For example, cropped=true with https=false calls vehicleCardCropLanguage.
     */
    public class DiscernThread implements Runnable {
        @Override
        public void run() {
            try {
                if (cropped) {
                    if (https) {
                        result = hwCloudManagerVehicleCard.vehicleCardCropLanguage4Https(bitmap);
                    } else {
                        result = hwCloudManagerVehicleCard.vehicleCardCropLanguage(bitmap);
                    }
                } else if (https) {
                    result = hwCloudManagerVehicleCard.vehicleCardLanguage4Https(bitmap);
                } else {
                    result = hwCloudManagerVehicleCard.vehicleCardLanguage(bitmap);
                }
            } catch (Exception e) {
                // A failed call answers with an error; the null result posted below is dropped.
                result = null;
                moduleContext.error(null, new JSONObject(Collections.singletonMap("msg", e.toString())), false);
            }
            // Hands the result to the handler's thread in a bundle, so parseJson and the reply run
            // there rather than on this worker thread.
            Bundle mBundle = new Bundle();
            mBundle.putString("response", result);
            Message msg = new Message();
            msg.setData(mBundle);
            discernHandler.sendMessage(msg);
        }
    }

}
