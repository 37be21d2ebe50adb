/*
 * Opens and versions the app's SQLite database through ORMLite, as one lazily created shared
 * instance. On first creation it builds a table for every entity class in allTables and then
 * passes the raw database to the superbus setup call. On upgrade it applies ALTER TABLE steps,
 * each gated by the stored version number, and runs each one in its own transaction through
 * performDbTransactionOrThrowRuntime and SqlCommandCallable. Typed DAO getters give the rest of
 * the app access to the entity tables. The column helpers read a table's column names from a
 * one-row query.
 */
package com.pelnovan.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.touchlab.android.superbus.errorcontrol.StorageException;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.SportPosition;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class PelnovanDatabaseHelper extends OrmLiteSqliteOpenHelper
{
	/**
	 * Set once by getInstance and never cleared in this class.
	 */
	private static PelnovanDatabaseHelper instance;

	public static final String DATABASE_NAME = "pelnovan.db";
	/**
	 * Schema version markers. onUpgrade compares the stored version against ADD_VIEWED_TO_ARTICLE,
	 * ADD_HIDE_COMMENT_TO_ARTICLE, ADD_LEVELS_TO_FAN and ADD_SOUND_TO_PLAYER, and the constructor
	 * passes ADD_SOUND_TO_PLAYER as the current version.
	 */
	public static final int ADD_SORT_ORDER_TO_TEAM = 55;
	public static final int ADD_YEAR_COLM_TO_PLAYER = 54;
	public static final int ADD_HEAT_SPORTPOS_RARITY_TABLES = 52;
	public static final int POINTS_BOOST = 53;
	public static final int ADD_CARD_ANIMATION_TO_PLAYER = 56;
	public static final int ADD_CLASSIFICATION_ID_TO_PLAYER = 62;
	public static final int ADD_DESTINY_CARDS = 66;
	public static final int ADD_FAV_CLASSIFICATION_ID = 67;
	public static final int ADD_ANIMATION_ID_TO_PACK = 68;
	public static final int ADD_CLASSIFICATION = 69;
    public static final int BULLETIN = 70;
    public static final int CARD_DETAIL = 71;
    public static final int CONTEST_TABLE = 72;
    public static final int CONTEST_TABLE_STATUS = 73;
    public static final int CONTEST_TABLE_UPDATE = 74;
    public static final int CONTEST_TABLE_UPDATE_DETAIL = 75;
    public static final int CONTEST_LEADERBOARD_TABLE = 76;
    public static final int CONTEST_LEADERBOARD_TABLE_ID = 77;
    public static final int CONTEST_COMMENT_TABLE = 78;
    public static final int COMMENT_TABLE_UPDATE = 79;
    public static final int CONTEST_ADD_INVITED_PLAYERS = 80;
    public static final int CONTEST_ADD_CAN_CLAIM_PRIZE = 81;
    public static final int CONTEST_ADD_PRIZE_LIST = 82;
    public static final int CONTEST_TEAM_FAN_ADD_MUTIPLE_FIELD = 83;
    public static final int ADD_MELDERSTORE_MELDABLE = 84;
    public static final int ADD_LEADERBOARDS_TABLE = 86;
    public static final int ADD_VIEWED_TO_ARTICLE = 87;
    public static final int ADD_HIDE_COMMENT_TO_ARTICLE = 88;
    public static final int ADD_LEVELS_TO_FAN = 89;
    public static final int CREATE_CARD_MASK_TEMPLATE_TABLE = 61;

	public static final int ADD_NICKNAME_TO_PLAYER = 63;

	public static final int ADD_TITLE_TO_PLAYER = 64;

	public static final int ADD_PTS_RANGE_TO_PLAYER = 65;
    /**
     * Highest marker and the version given to the constructor. A new schema step needs a larger
     * constant, a matching onUpgrade block, and that constructor argument changed.
     */
    public static final int ADD_SOUND_TO_PLAYER = 91;

	/**
	 * Entity classes that onCreate turns into tables, in this order; dropTables walks the same
	 * list. An entity not listed here gets no table on a fresh install.
	 */
	public static final Class[] allTables = new Class[]{Player.class, Team.class, Game.class, PlayerGame.class, CoinPack.class, PackInfo.class, Fan.class, YearStat.class, FanCard.class, TradePartner.class, Award.class, MyAward.class, NewsArticle.class, Comment.class, League.class, Heat.class, Rarity.class, SportPosition.class, CardMaskTemplate.class, CardSet.class, CardDetail.class, Classification.class, Bulletin.class, Contest.class, ContestLeaderboard.class, LeaderboardRow.class};

	private PelnovanDatabaseHelper()
	{
		// Android's open helper compares this version with the stored one to choose between
		// onCreate and onUpgrade; the null factory selects the default cursor factory.
		super(PelnovanApplication.appContext, DATABASE_NAME, null, ADD_SOUND_TO_PLAYER);
	}

	/**
	 * Synchronized so that concurrent first calls build only one helper.
	 * PelnovanApplication.appContext must already be set before the first call.
	 */
	public static synchronized PelnovanDatabaseHelper getInstance()
	{
		if (instance == null)
		{
			instance = new PelnovanDatabaseHelper();
		}

		return instance;
	}

	@Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs)
	{
		try
		{
			// Tables are created first, then the superbus setup runs on the same raw database, all
			// inside Android's creation callback.
			createTables(cs);

            co.touchlab.android.superbus.d.b.a_2 sqlDb = new co.touchlab.android.superbus.d.b.a_2(db);
            co.touchlab.android.superbus.d.a_2.a(sqlDb);

		} catch (SQLException e)
		{
			// Checked failures from either step are rethrown unchecked, so the exception escapes
			// the creation callback.
			throw new RuntimeException(e);
		} catch (StorageException e) {
            throw new RuntimeException(e);
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer)
	{
        Logger.log(PelnovanDatabaseHelper.class, "Upgrade Database! Old: " + oldVer + "  New: " + newVer);

        // Each block runs only when the stored version predates its marker, so the steps apply
        // cumulatively. Upgrading from 88 skips both news_article blocks (88 is not below 87 or
        // 88) and runs the fan block (88 < 89) and the player block (88 < 91).
        if (oldVer < ADD_VIEWED_TO_ARTICLE)
        {
            String viewedUpgrade = "alter table news_article add column viewed integer default 0";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, viewedUpgrade, "Adding a has view index to news article");
        }

        if (oldVer < ADD_HIDE_COMMENT_TO_ARTICLE)
        {
            String hideCommentsUpgrade = "alter table news_article add column hc integer default 0";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, hideCommentsUpgrade, "Adding a hide comment index to news article");
        }

        if (oldVer < ADD_LEVELS_TO_FAN)
        {
            // Existing fan rows receive each column's default; for example, nextLevel becomes 1
            // and nextLevelXp becomes 10. Each ALTER is a separate call, so each one is logged and
            // wrapped in its own transaction.
            String currentLevelUpgrade = "alter table fan add column currentLevel integer default 0";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, currentLevelUpgrade, "Adding currentLevel to the fan table");

            String currentLevelXpUpgrade = "alter table fan add column currentLevelXp integer default 0";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, currentLevelXpUpgrade, "Adding currentLevelXp to the fan table");

            String currentXpUpgrade = "alter table fan add column currentXp integer default 0";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, currentXpUpgrade, "Adding currentXp to the fan table");

            String nextLevelUpgrade = "alter table fan add column nextLevel integer default 1";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, nextLevelUpgrade, "Adding nextLevel to the fan table");

            String nextLevelXpUpgrade = "alter table fan add column nextLevelXp integer default 10";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, nextLevelXpUpgrade, "Adding nextLevelXp to the fan table");
        }

        if (oldVer < ADD_SOUND_TO_PLAYER)
        {
            // Both player columns belong to the newest version, ADD_SOUND_TO_PLAYER, which matches
            // the version passed to the constructor.
            String addSoundId = "alter table player add column soundId String default \"\"";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, addSoundId, "Adding soundId to the player table");

            String addPlaySound = "alter table player add column playSound integer default 0";
            performDbTransactionOrThrowRuntime(sqLiteDatabase, addPlaySound, "Adding playSound to the player table");
        }
	}
    /**
     * Logs the description, wraps the SQL in a SqlCommandCallable, and runs it through the
     * Callable overload. The error text is the description plus " failed", e.g. "Adding nextLevel
     * to the fan table failed".
     */
    public void performDbTransactionOrThrowRuntime(final SQLiteDatabase sqLiteDatabase, final String sqlCommand, String defaultErrorMessage)
    {
        Logger.log(PelnovanDatabaseHelper.class, defaultErrorMessage);
        SqlCommandCallable command = new SqlCommandCallable(this, sqLiteDatabase, sqlCommand, defaultErrorMessage);
        performDbTransactionOrThrowRuntime(command, defaultErrorMessage + " failed");
    }

    /**
     * Runs the callable inside an ORMLite transaction on this helper's connection source. An
     * SQLException is logged and rethrown unchecked, keeping the message and cause.
     */
    public void performDbTransactionOrThrowRuntime(Callable<Void> callable, String defaultErrorMessage)
    {
        try
        {
            createTransactionManager().callInTransaction(callable);
        } catch (SQLException e)
        {
            Logger.log(PelnovanDatabaseHelper.class, defaultErrorMessage);
            throw new RuntimeException(defaultErrorMessage, e);
        }
    }

    /**
     * Creates a new TransactionManager on each call, bound to the current connection source.
     */
    public TransactionManager createTransactionManager()
    {
        return new TransactionManager(getConnectionSource());
    }

	/**
	 * Stops at the first class whose table cannot be created; tables earlier in allTables already
	 * exist by then.
	 */
	private void createTables(ConnectionSource cs) throws SQLException
	{
		for (Class clazz : allTables)
		{
			TableUtils.createTable(cs, clazz);
		}
	}

	private void dropTables(ConnectionSource cs) throws SQLException
	{
		for (Class clazz : allTables)
		{
			// The true flag makes dropTable ignore errors such as a missing table, so the loop
			// continues past them.
			TableUtils.dropTable(cs, clazz, true);
		}
	}

	/**
	 * Each DAO getter delegates to the inherited getDao; the second type parameter must match the
	 * entity's id field type.
	 */
	public Dao<Player, String> getPlayerDao() throws SQLException
	{
		return getDao(Player.class);
	}

	public Dao<Team, String> getTeamDao() throws SQLException
	{
		return getDao(Team.class);
	}

	public Dao<Game, String> getGameDao() throws SQLException
	{
		return getDao(Game.class);
	}

	public Dao<PlayerGame, Integer> getPlayerGameDao() throws SQLException
	{
		return getDao(PlayerGame.class);
	}

	public Dao<CoinPack, String> getCoinsDao() throws SQLException
	{
		return getDao(CoinPack.class);
	}

	public Dao<PackInfo, String> getPacksDao() throws SQLException
	{
		return getDao(PackInfo.class);
	}

	public Dao<Fan, String> getFanDao() throws SQLException
	{
		return getDao(Fan.class);
	}

	public Dao<YearStat, Integer> getYearStatsDao() throws SQLException
	{
		return getDao(YearStat.class);
	}

	public Dao<FanCard, Integer> getFanCardDao() throws SQLException
	{
		return getDao(FanCard.class);
	}

	public Dao<MyAward, String> getMyAwardDao() throws SQLException
	{
		return getDao(MyAward.class);
	}

	public Dao<TradePartner, String> getTradePartnerDao() throws SQLException
	{
		return getDao(TradePartner.class);
	}

	public Dao<Award, String> getAwardDao() throws SQLException
	{
		return getDao(Award.class);
	}

	public Dao<NewsArticle, String> getNewsArticleDao() throws SQLException
	{
		return getDao(NewsArticle.class);
	}

	public Dao<Comment, String> getCommentDao() throws SQLException
	{
		return getDao(Comment.class);
	}

	public Dao<League, String> getLeagueDao() throws SQLException
	{
		return getDao(League.class);
	}

	public Dao<SportPosition, String> getSportPositionDao() throws SQLException
	{
		return getDao(SportPosition.class);
	}

	public Dao<Rarity, String> getRarityDao() throws SQLException
	{
		return getDao(Rarity.class);
	}

	public Dao<Heat, String> getHeatDao() throws SQLException
	{
		return getDao(Heat.class);
	}
    public Dao<CardMaskTemplate, Integer> getCardMaskTemplateDao() throws SQLException
    {
        return getDao(CardMaskTemplate.class);
    }

    public Dao<CardSet, String> getCardSetDao() throws SQLException
    {
        return getDao(CardSet.class);
    }

    public Dao<Classification, String> getClassificationDao() throws SQLException
    {
        return getDao(Classification.class);
    }

    public Dao<Contest, String> getContestDao() throws SQLException
    {
        return getDao(Contest.class);
    }

    public Dao<ContestLeaderboard, String> getContestLeaderboardDao() throws SQLException
    {
        return getDao(ContestLeaderboard.class);
    }

    public Dao<ContestComment, String> getContestCommentDao() throws SQLException
    {
        return getDao(ContestComment.class);
    }

    public Dao<LeaderboardRow, Integer> getLeaderboardRowDao() throws SQLException
    {
        return getDao(LeaderboardRow.class);
    }

	@Override
	public void close()
	{
		// Only delegates to the inherited close; the static instance stays set.
		super.close();
	}



    //-----------------------------------------------------
    // Column helpers
    //-----------------------------------------------------

    public boolean columnExistsInTable(SQLiteDatabase sqLiteDatabase, String tableName, String columnName) {
        ArrayList<String> columns = getColumns(sqLiteDatabase, tableName);
        for (String col : columns) {
            // Names are compared exactly with equals, so the case must match the stored column
            // name.
            if (col.equals(columnName)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<String> getColumns(SQLiteDatabase sqLiteDatabase, String tableName) {
        ArrayList<String> ar = null;
        Cursor c = null;
        try {
            // LIMIT 1 keeps the query cheap, and the cursor reports column names even when the
            // table has no rows. tableName is pasted into the SQL text, so it must be a bare table
            // name.
            c = sqLiteDatabase.rawQuery("select * from " + tableName + " limit 1", null);
            if (c != null) {
                ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
            }
        } catch (Exception e) {
            // Any failure, such as a missing table, is logged and leaves the result null.
            Logger.log(PelnovanDatabaseHelper.class, e.getMessage());
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (c != null) c.close();
        }
        return ar;
    }

}
