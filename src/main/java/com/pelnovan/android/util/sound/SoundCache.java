/*
 * Downloads sound files over HTTP into a sounds folder under the app's internal files directory
 * and creates players for them, with one shared instance bound to the application context.
 * download skips the network when the file is already present. A stream failure mid-copy deletes
 * the partial file so it is not later taken for a cached sound. The player helpers name each file
 * after the player's sound id plus .wav, so downloadFor and hasCachedSound must keep the same
 * naming.
 */
package com.pelnovan.android.util.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.SoundPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SoundCache {

    private Context context;
    private static SoundCache instance;

    private SoundCache(Context context) {
        this.context = context;
    }

    public static SoundCache getInstance() {
        if (instance == null) {
            instance = new SoundCache(PelnovanApplication.appContext);
        }
        return instance;
    }

    /**
     * Returns null both when the folder is missing and when the file is absent, so callers can
     * treat null as not cached.
     */
    private File getSoundFile(String filename) {
        File dir = new File(context.getFilesDir() + "/pelnovan/sounds");
        File file = null;
        if (dir != null && dir.exists()) {
            file = new File(dir, filename);
            if (file == null || !file.exists()) {
                file = null;
            }
        }
        return file;
    }

    public boolean isCached(String filename) {
        File file = getSoundFile(filename);
        return file != null && file.exists();
    }

    private FileOutputStream openOutputStream(String filename) {
        FileOutputStream fos = null;
        try {
            File dir = new File(context.getFilesDir() + "/pelnovan/sounds");
            // Creates the folder on first write, since getSoundFile never creates it.
            dir.mkdirs();
            File file = new File(dir, filename);
            // Opening the stream truncates any existing file of that name.
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return fos;
    }

    private void writeToFile(String filename, InputStream in) throws IOException {
        FileOutputStream fos = openOutputStream(filename);
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch (IOException e) {
            try {
                fos.close();
            } catch (IOException ignored) { }
            // Removes the partial file before rethrowing, so download returns false and isCached
            // stays false for this name.
            new File(context.getFilesDir() + "/pelnovan/sounds", filename).delete();
            throw e;
        }
        fos.close();
    }

    public boolean download(String remoteUrl, String filename) {
        // An existing file is treated as complete and is never fetched again.
        if (isCached(filename)) {
            return true;
        }

        InputStream stream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(remoteUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(30000);
            urlConnection.connect();

            //check if request was successful
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 returns false before a file is created.
                return false;
            }
            stream = urlConnection.getInputStream();

            //write to file
            writeToFile(filename, stream);

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioe) { }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return true;
    }

    /**
     * Returns null when the file is not cached. Otherwise SoundPlayer builds the player from the
     * local file.
     */
    public MediaPlayer createPlayer(String filename) {
        if (!isCached(filename)) {
            return null;
        }
        File f = getSoundFile(filename);
        return SoundPlayer.getInstance().createFilePlayer(f);
    }

    public boolean hasCachedSound(Player player) {
        // False for a null player or one without a sound id.
        return player != null && !TextUtils.isEmpty(player.getSoundId())
                ? isCached(player.getSoundId() + ".wav") : false;
    }

    public void downloadFor(Player player) {
        if (player != null && !TextUtils.isEmpty(player.getSoundId())) {
            String url = UrlHelper.playerSoundUrl(player);
            download(url, player.getSoundId() + ".wav");
        }
    }
}
