/*
 * Plays short sounds through MediaPlayer, gated on the user's sound setting and the global app
 * context. Single assets and files are prepared synchronously and returned to the caller.
 * Sequences reuse one player, whose completion listener loads the next asset. URIs are skipped
 * while any tracked player is playing. Each player is added to the shared players list, and the
 * completion listeners remove and release it when playback ends.
 */
package com.pelnovan.android.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.pelnovan.android.PelnovanApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SoundPlayer {
	private static SoundPlayer instance = null;
	
	//All MediaPlayer instances are added to this array so that running sounds can be removed.
	ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();

	private SoundPlayer() {
	}

	public static SoundPlayer getInstance() {
		if(instance == null)
			instance = new SoundPlayer();

		return instance;
	}

	/**
	 * Returns a player for sounds/<asset> that is prepared but not started. Returns null when
	 * sound is off, the context is missing, or the asset cannot be opened or prepared.
	 */
	public MediaPlayer createAssetPlayer(String asset) {
		if(!UserSession.getInstance().isSoundEnabled())
			return null;
				
		final String path = "sounds/" + asset;
		MediaPlayer player = null;

		try {
			player = new MediaPlayer();
			
			if(PelnovanApplication.appContext == null) {
				return null;
			}
			
			AssetFileDescriptor descriptor = PelnovanApplication.appContext.getAssets().openFd(path);	
			
			// The descriptor is closed once setDataSource has used it, even if setDataSource
			// throws.
			try {
				player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			}
			finally {
				descriptor.close();
			}
			
			player.prepare();

			// The player is tracked only after prepare succeeds, so a failed prepare adds nothing
			// to the list.
			players.add(player);
			
			player.setOnCompletionListener(new AssetPlayerCompletionListener(this));
		}
		catch(IOException e) {
			Logger.log(SoundPlayer.class, e.toString());
			player = null;
		}

		return player;
	}
	
	public MediaPlayer createFilePlayer(File f) {
		if(!UserSession.getInstance().isSoundEnabled())
			return null;
		
		MediaPlayer player = null;
		
		try {
			player = new MediaPlayer();
			
			if(PelnovanApplication.appContext == null) {
				return null;
			}
			
			Uri uri = Uri.parse(f.getAbsolutePath());
			
			player.setDataSource(PelnovanApplication.appContext, uri);	
			
			player.prepare();

			players.add(player);
			
			player.setOnCompletionListener(new FilePlayerCompletionListener(this));
		}
		catch(IOException e) {
			Logger.log(SoundPlayer.class, e.toString());
			return null;
		}
		
		return player;
	}

	public void playAsset(String asset) {
		MediaPlayer player = createAssetPlayer(asset);
		
		if(player != null)
			player.start();
	}

	/**
	 * Does nothing for a null or empty list. Otherwise it plays item 0 on one new tracked player,
	 * and SoundQueueCompletionListener advances through the rest.
	 */
	public void playSequence(ArrayList<String> sequence) {
		final Context context = PelnovanApplication.appContext;
		if(context == null)
			return;

		if(!UserSession.getInstance().isSoundEnabled())
			return;
		
		if(sequence == null || sequence.size() == 0)
			return;
		
		MediaPlayer mediaPlayer = new MediaPlayer();
		players.add(mediaPlayer);

		playSequenceItem(context, mediaPlayer, sequence, 0);
	}

	public void playUri(Uri uri) {
		final Context context = PelnovanApplication.appContext;
		if(context == null)
			return;

		if(!UserSession.getInstance().isSoundEnabled())
			return;

		// When any tracked player is already playing, this URI is dropped rather than queued.
		if(isPlaying2())
			return;
		
		MediaPlayer player = new MediaPlayer();
		players.add(player);
		
		playUriWith(context, player, uri);
	}

	/**
	 * Resets the player, loads sounds/<assets[current]>, prepares and starts it. The new listener
	 * carries current, so on completion it plays current+1. For example, with three assets,
	 * completion after index 2 finds no next item, so the player is removed and released. An
	 * IOException stops the sequence at that item.
	 */
	final void playSequenceItem(Context context, MediaPlayer mediaPlayer, ArrayList<String> assets, int current) {
		final String path = "sounds/" + assets.get(current);	

		try {
			AssetFileDescriptor descriptor = context.getAssets().openFd(path);

			try {
				mediaPlayer.reset();

				mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			}
			finally {
				descriptor.close();
			}

			mediaPlayer.prepare();

			mediaPlayer.setOnCompletionListener(new SoundQueueCompletionListener(this, current, assets, context));

			mediaPlayer.start();
		}
		catch(IOException e) {
			Logger.log(SoundPlayer.class, e.toString());
		}
	}

	private void playUriWith(Context context, MediaPlayer mediaPlayer, Uri uri) {
		try {
			mediaPlayer.reset();

			mediaPlayer.setDataSource(context, uri);

			mediaPlayer.prepare();
			
			mediaPlayer.setOnCompletionListener(new UriPlayerCompletionListener(this));
			
			mediaPlayer.start();
		}
		catch(IOException e) {
			Logger.log(SoundPlayer.class, e.toString());
		}
	}
	
	/**
	 * Returns true as soon as any tracked player reports isPlaying.
	 */
	public boolean isPlaying2() {
		for(int i = 0; i < players.size(); ++i) {
			MediaPlayer player = players.get(i);
			
			if(player.isPlaying()) {
				return true;
			}
		}
		return false;
	}
}
