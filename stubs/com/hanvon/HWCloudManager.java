/*
 * Answers every call locally from the bitmap alone. The constructor ignores context and key, and
 * the plain and Https variants give the same answer.
 */
package com.hanvon;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud vehicle-licence recognition service. Nothing here can read a licence's
 * text, so it answers as the service does for a photo it takes: code "0" with every field of a
 * vehicle card left empty, and for the crop calls the photo itself as the Base64 JPEG crop. A
 * missing photo gets a non-zero code and the reason.
 */
public class HWCloudManager {
    private static final String[] FIELDS = {"plateno", "vehicletype", "owner", "veaddress", "usecharacter",
            "engineno", "model", "vin", "registerdate", "issuedate"};

    public HWCloudManager(Context context, String key) {
    }

    public String vehicleCardLanguage(Bitmap bitmap) {
        return answer(bitmap, false);
    }

    public String vehicleCardLanguage4Https(Bitmap bitmap) {
        return answer(bitmap, false);
    }

    public String vehicleCardCropLanguage(Bitmap bitmap) {
        return answer(bitmap, true);
    }

    public String vehicleCardCropLanguage4Https(Bitmap bitmap) {
        return answer(bitmap, true);
    }

    private String answer(Bitmap bitmap, boolean crop) {
        JSONObject answer = new JSONObject();
        try {
            if (bitmap == null) {
                answer.put("code", "-1");
                answer.put("result", "no image to recognise");
                return answer.toString();
            }
            JSONObject vehicleCard = new JSONObject();
            for (String field : FIELDS) {
                vehicleCard.put(field, "");
            }
            Object croppedImage = JSONObject.NULL;
            if (crop) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                croppedImage = Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT);
            }
            vehicleCard.put("cropped_image", croppedImage);
            answer.put("code", "0");
            answer.put("result", "success");
            answer.put("vehicleCard", vehicleCard);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }
}
