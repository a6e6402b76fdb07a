/*
 * Stores an AES-encoded login string in a per-product file under a hidden directory on external
 * storage, reads it back, and reports whether that file exists. getLoginPath checks that the media
 * is mounted and creates the directory. The save, read and exists methods each build the file name
 * data_<product id>.bin from AdsHelper.getProductID() under that path.
 */
package org.cocos2dx.javascript;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HelpfulUtils {
    private static final String loginDir =  "/.code/";
    /**
     * Static cache of the last computed directory; each getLoginPath call overwrites it, including
     * with null.
     */
    private static String loginPath = "";

    public static boolean hasSdcard(){
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * Uses mkdir, so only the last segment is created and its parent must already exist; an
     * existing path returns true without any check that it is a directory.
     */
    public static boolean createPath(String path) {
        boolean ret = true;
        File file = new File(path);
        if (!file.exists())
        {
            ret = file.mkdir();
            if( ret ) {
                Log.d("jswrapper", "create dir " + path + " succ!");
            } else {
                Log.d("jswrapper", "create dir " + path + " error!");
                ret = false;
            }
        }
        return ret;
    }


    /**
     * Returns null when storage is not mounted or the directory cannot be created, and otherwise
     * the absolute path ending in a slash.
     */
    public static String getLoginPath(){
            if(hasSdcard()){
                loginPath = Environment.getExternalStorageDirectory().getAbsolutePath() + loginDir;
                boolean ret = createPath(loginPath);
                if( !ret ) {
                    loginPath = null;
                }
            }
            else{
                loginPath = null;
            }

        return loginPath;
    }

    public static void saveLoginInfo(String infoString){
        String loginPath = getLoginPath();
        // Nothing is written when no usable directory is available.
        if(loginPath != null){
            String encodeStr = "";
            try {
                // If encoding throws, encodeStr stays empty and an empty file is still written
                // over any earlier one.
                encodeStr = AESUtils.encode(infoString);
            }catch (Exception e){
                e.printStackTrace();
            }
            byte[] bytes = encodeStr.getBytes();
            int iBytes = encodeStr.length();
            try {
                String plat = AdsHelper.getProductID();
                String plat_name = String.format("data_%s.bin",plat);

                File dest = new File(loginPath + plat_name);
                // FileOutputStream truncates an existing file, so each save replaces the previous
                // login data.
                FileOutputStream out = new FileOutputStream(dest);
                out.write(bytes,0,iBytes);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getLoginInfo(){
        String loginInfo = "";

        // Unlike saveLoginInfo, this method does not check the path for null before building the
        // file.
        String loginPath = getLoginPath();
        String plat = AdsHelper.getProductID();
        try{
            String plat_name = String.format("data_%s.bin",plat);
            File dest = new File(loginPath + plat_name);
            FileInputStream inStream = new FileInputStream(dest);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            // Reads in 1024-byte chunks until end of stream and collects all bytes before
            // decoding.
            while ((len = inStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);

            }
            bos.close();
            inStream.close();
            loginInfo = bos.toString();
            loginInfo = AESUtils.decode(loginInfo);
        }catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

        return loginInfo;
    }

    /**
     * Returns 1 or 0 rather than a boolean; only existence is checked, not content.
     */
    public static int getHasLoginFile(){
        String loginPath = getLoginPath();
        String plat = AdsHelper.getProductID();
        String plat_name = String.format("data_%s.bin",plat);
        File dest = new File(loginPath + plat_name);
        if(dest.exists()){
            return 1;
        }

        return 0;
    }
}
