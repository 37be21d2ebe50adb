/*
 * Every method is static and builds its address by plain string concatenation on one of three base
 * settings, read from the application context's resources. Image addresses all go through image(),
 * which prefixes image_base_url and drops a leading images/. Web pages append a path to
 * web_base_url, and apiUrl trims a trailing slash. Nothing is cached, so a changed setting applies
 * on the next call, and several public methods simply forward to another one.
 */
package com.pelnovan.android.util;

import android.net.Uri;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.walkingdead.R;

/**
 * Builds the addresses the app loads: the game API, web pages and images. The base addresses are
 * the settings api_base_url, web_base_url and image_base_url.
 */
public class UrlHelper {

    public enum IconSize {
        SMALL
    }

    private static String setting(int id) {
        // Needs PelnovanApplication.appContext to be set before any address is built.
        return PelnovanApplication.appContext.getString(id);
    }

    private static String image(String path) {
        // substring(7) drops exactly the seven characters of images/, so images/teams/x.png and
        // teams/x.png both become the base followed by teams/x.png. No separator is added, so the
        // base must end with a slash.
        return setting(R.string.image_base_url) + (path.startsWith("images/") ? path.substring(7) : path);
    }

    public static String apiUrl() {
        String url = setting(R.string.api_base_url);
        // Only one trailing slash is removed: a base ending in api/ gives api, and one ending in
        // api// gives api/.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String webUrl() {
        return setting(R.string.web_base_url);
    }

    public static String welcomeUrl() {
        // No slash is inserted here either, so web_base_url needs its own trailing slash for
        // welcome to form a separate path segment.
        return webUrl() + "welcome";
    }

    public static String getTermsUrl() {
        return webUrl() + "terms";
    }

    /** Alias of getTermsUrl. */
    public static String termsOfServiceUrl() {
        return getTermsUrl();
    }

    public static String getPrivacyPolicyUrl() {
        return webUrl() + "privacy";
    }

    /** Alias of getPrivacyPolicyUrl. */
    public static String privacyPolicyUrl() {
        return getPrivacyPolicyUrl();
    }

    public static String creditsUrl() {
        return webUrl() + "credits";
    }

    public static String supportUrl() {
        return webUrl() + "support";
    }

    public static String fanImageUrl(String fanName, String image) {
        // Only here are the parts percent-encoded with Uri.encode, so a space in the fan name
        // becomes %20. The other builders pass their arguments through unchanged.
        return image("fans/" + Uri.encode(fanName) + "/" + Uri.encode(image) + ".png");
    }

    /** Alias of fanImageUrl. */
    public static String getFanImageUrl(String fanName, String image) {
        return fanImageUrl(fanName, image);
    }

    public static String teamLogoUrl(String ifn) {
        return image("teams/" + ifn + ".png");
    }

    public static String teamLogoUrl(Team team) {
        return teamLogoUrl(team.getIfn());
    }

    public static String teamLogoUrlBySize(Team team, IconSize size, boolean dark) {
        // For SMALL with dark set, this gives teams/small/<ifn>_dark.png under the image base.
        return image("teams/" + size.name().toLowerCase() + "/" + team.getIfn() + (dark ? "_dark" : "") + ".png");
    }

    public static String teamLogoColorUrl(String ifn) {
        return image("teams/color/" + ifn + ".png");
    }

    public static String teamLogoColorUrlByCode(String code, boolean dark) {
        return image("teams/color/" + code + (dark ? "_dark" : "") + ".png");
    }

    public static String teamFanHeaderUrl(Team team) {
        return image("teams/header/" + team.getIfn() + ".png");
    }

    public static String cardFrontSmallUrl(PlayerData player) {
        return image(player.makeS3FilePathFrontSmall());
    }

    public static String cardBackSmallUrl(PlayerData player) {
        return image(player.makeS3FilePathBackSmall());
    }

    public static String cardFrontDcSmallUrl(PlayerData player) {
        // The dc variants append fixed suffixes to the player's S3 path prefix instead of calling
        // a make method on the player.
        return image(player.getS3FilePathPrefix() + "_head_dc.jpg");
    }

    public static String cardBackDcSmallUrl(PlayerData player) {
        return image(player.getS3FilePathPrefix() + "_head_b_dc.jpg");
    }

    public static String localizedCardBackUrl(PlayerData player, String language) {
        return image(player.makeS3FilePathBackSmall(language));
    }

    public static String playerFrontLargeUrl(Player player) {
        return image(player.makeS3FilePathFrontLarge());
    }

    public static String playerBackLargeUrl(Player player) {
        return image(player.makeS3FilePathBackLarge());
    }

    public static String playerFrontDcUrl(Player player) {
        return image(player.getS3FilePathPrefix() + "_lg_dc.jpg");
    }

    public static String playerBackDcUrl(Player player) {
        return image(player.getS3FilePathPrefix() + "_lg_b_dc.jpg");
    }

    public static String playerImageUrl(Player player, int layer) {
        // Layer 2 gives <prefix>_layer2.png.
        return image(player.getS3FilePathPrefix() + "_layer" + layer + ".png");
    }

    public static String parallelUrl(String rarityId) {
        return image("parallels/" + rarityId + ".png");
    }

    public static String playerSoundUrl(Player player) {
        // Sounds are built on the web base, not the image base, so image() and its prefix
        // stripping do not apply.
        return webUrl() + "sounds/" + player.getSoundId() + ".wav";
    }

    public static String getCardImageUrl(String cardRef) {
        return image("players/" + cardRef + "_head.jpg");
    }

    public static String packSmallUrl(String image) {
        return image("packs/small/" + image + ".png");
    }

    public static String getPackImageUrl(String image) {
        return image("packs/" + image + ".png");
    }

    public static String coinUrl(String image) {
        return image("coins/" + image + ".png");
    }

    /** Alias of coinUrl. */
    public static String coinS3Url(String image) {
        return coinUrl(image);
    }

    public static String storeImageUrl(String image) {
        return image("stores/" + image + ".jpg");
    }

    public static String storePngUrl(String image) {
        return image("stores/" + image + ".png");
    }

    public static String bulletinUrl(String image) {
        return image("bulletins/" + image + ".png");
    }

    public static String awardSmallUrl(String image) {
        return image("awards/small/" + image + ".png");
    }

    public static String getImageUrl(String image) {
        // Builds an award path, awards/<image>.png, under the image base.
        return image("awards/" + image + ".png");
    }

    /** Alias of getImageUrl. */
    public static String getAwardImageUrl(String awardId) {
        return getImageUrl(awardId);
    }

    public static String newsUrl(String articleId, String image) {
        return image("news/" + articleId + "/" + image + ".png");
    }

    /** Alias of newsUrl. */
    public static String getArticleImageUrl(String articleId, String image) {
        return newsUrl(articleId, image);
    }

    public static String authorImageUrl(String image) {
        return image("writers/" + image + ".png");
    }

    /** Alias of authorImageUrl. */
    public static String getWriterImageUrl(String image) {
        return authorImageUrl(image);
    }
}
