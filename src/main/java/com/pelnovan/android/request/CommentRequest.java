/*
 * Fetches or posts comments for a contest, news article or trade; commentType selects the path,
 * parameters, parsing and storage, and isFriendShout and isAddComment refine the CONTEST case.
 * parseResponse collects results into the comments list, and onDatabaseUpdate writes that list
 * when isTransactional allows. RETURN_ONLY builds an empty parameter map and leaves the path
 * empty.
 */
package com.pelnovan.android.request;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest extends BasicHttpRequest {
	private String text;
	private String contestId;
    private Context	_context;
    private boolean isAddComment;
    private Comment.CommentType commentType;
    /**
     * Package-private, so other classes in the package can assign it. TRADE parameters and parsing
     * read it.
     */
    String tradeId;
    private String articleId;
    /**
     * Filled by parseResponse and read by onDatabaseUpdate, which runs later in the same execute
     * call.
     */
    private ArrayList<Comment> comments;
    private boolean isFriendShout;
	/**
	 * Constructor
	 *
	 * @param context
	 *            Application context
     *
     * @param isFriendShout - a friend shout, not a contest comment
     * @param contestId - contest id, if last parameter is contest
     * @param commentType - parameters are : CONTEST , NEWS_ARTICLE , TRADE or RETURN_ONLY (shout is handled by isFriendShout)
	 */
    public CommentRequest(Context context, boolean isFriendShout, String contestId, Comment.CommentType commentType) {
        // Get form: isAddComment is false and text is empty.
        this(context, isFriendShout, contestId, false, "", commentType);
    }

    /**
     * Constructor
     *
     * @param context
     *            Application context
     *
     * @param isFriendShout - a friend shout, not a contest comment
     * @param contestId - contest id, if the last parameter is contest or add_comment (used by both add and get)
     * @param isAddComment - a boolean, true for add comment, false for get comment,
     * @param text - for add comment, the comment string
     * @param commentType - parameters are : CONTEST , NEWS_ARTICLE , TRADE or RETURN_ONLY (shout is handled by isFriendShout)
     */
    public CommentRequest(Context context, boolean isFriendShout, String contestId, boolean isAddComment, String text, Comment.CommentType commentType) {
        super(context);

        _context = context;

        this.isFriendShout = isFriendShout;
        this.contestId = contestId;
        this.isAddComment = isAddComment;
        this.text = text;
        this.commentType = commentType;

        // Starts empty so each parse case can append with addAll.
        comments = new ArrayList<Comment>();
    }

	protected boolean isTransactional() {
        // Results: a CONTEST get is true and a CONTEST add is false; NEWS_ARTICLE and TRADE are
        // true; RETURN_ONLY and any other type are false, so their results stay only in the list.
        boolean isTransactional = true;
		switch (commentType) {
		case CONTEST:
            if (isAddComment) {
                isTransactional = false;
            }
            break;
            case NEWS_ARTICLE:
            case TRADE:
            break;
		case RETURN_ONLY:
            isTransactional = false;
            break;
		default:
            isTransactional = false;
		}
        return isTransactional;
	}

	protected String getPath() {

        // Stays empty for RETURN_ONLY and any unlisted type.
        String path = "";
		switch (commentType) {
            case CONTEST:
                // isFriendShout is checked first, so it decides the path even when isAddComment is
                // also true.
                if (isFriendShout) {
                    path = "/comment/friend_shouts";
                } else if (isAddComment) {
                    path = "/comment/add";
                } else {
                    path = "/comment/contest";
                }
			break;
            case NEWS_ARTICLE:
                path = "/comment/article";
			break;
            case TRADE:
                path = "/trade/details";
		}
        return path;
	}

	protected ParameterMap buildParams() {
		// This default empty map is what RETURN_ONLY returns.
		ParameterMap params = new ParameterMap();

		switch ( commentType ) {
            case TRADE:
                params = new ParameterMap();
                params.add("mod", "0" );
                params.add("trade_id", tradeId );

                break;
            case NEWS_ARTICLE:
                // Stays "0" when no comment is stored for the article or the query throws, since
                // the SQLException is dropped.
                String mod = "0";
                try {
                    Dao<Comment, String> dao = PelnovanDatabaseHelper.getInstance().getCommentDao();
                    // Ordered newest first, so the first row's mod is the one sent.
                    QueryBuilder<Comment, String> qb = dao.queryBuilder().orderBy("timeStamp", false);
                    Where where = qb.where();

                    List<Comment> listRecentsComments = dao.query( where.eq("type", Comment.CommentType.NEWS_ARTICLE.getType()).and().eq("relatedId", articleId).prepare() ); //last article's comment

                    if (listRecentsComments != null && listRecentsComments.size() > 0) {
                        Comment comment = listRecentsComments.get(0);
                        mod = Long.toString(comment.getMod());
                    }
                } catch ( SQLException e) {
                }

                params = new ParameterMap();
                params.add("mod", mod);
                params.add("article_id", articleId);
                break;
            case CONTEST:
                UserSession userSession = UserSession.getInstance();
                // Without a current fan the parameters become null.
                if ( userSession.getCurrentFan() != null ) {
                    params = new ParameterMap();

                    if ( isAddComment ) {
                        // An add sends text, kind and contest_id. A get sends mod "0" and adds
                        // contest_id unless this is a friend shout.
                        params.put("text", text);
                        params.put("kind", "contest");
                        params.put("contest_id", contestId );
                    } else {
                        params.put("mod", "0" );

                        if ( !isFriendShout ) {
                            params.put("contest_id", contestId );
                        }
                    }
                } else {
                    params = null;
                }
        }
		return params;
	}

	protected void parseResponse(HttpResponse httpResponse) throws JSONException {

        JSONObject rootJSONObject = null;

	    switch (commentType) {
		case CONTEST:
            // An add's reply is not parsed, which matches isTransactional returning false for it.
            if( !isAddComment ) {
                rootJSONObject = new JSONObject(httpResponse.getBodyAsString());
                JSONArray jsonArray = rootJSONObject.getJSONArray("comments");

                // Contest comments are tagged with the contest id as their target.
                comments.addAll(JsonDataParser.parseCommentsWithTarget(jsonArray, Comment.CommentType.CONTEST.getType(), "", contestId));
            }
		break;
	    case NEWS_ARTICLE:
                rootJSONObject = new JSONObject(httpResponse.getBodyAsString());
                JSONArray jsonArray = rootJSONObject.getJSONArray("comments");
                comments.addAll(JsonDataParser.parseComments(jsonArray, Comment.CommentType.NEWS_ARTICLE.getType(), articleId ));
            break;
	    case TRADE:
                rootJSONObject = new JSONObject(httpResponse.getBodyAsString());
                // Trade comments are nested under the "trade" object, not at the root.
                JSONObject trade = rootJSONObject.getJSONObject("trade");
                JSONArray jsonArray2 = trade.getJSONArray("comments");
                for ( int i = 0; i < jsonArray2.length(); i++ ) {
                    comments.addAll(JsonDataParser.parseComments(jsonArray2, Comment.CommentType.TRADE.getType(), tradeId ));
                }

            break;
		}
	}

	protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {

        Dao<Comment, String> commentDAO = db.getCommentDao();

		    switch (commentType) {
                case CONTEST:
                    QueryBuilder<Comment, String> queryBuilder = commentDAO.queryBuilder();
                    Where where = queryBuilder.where();

                    // CONTEST replaces rather than merges: stored comments for this contest are
                    // deleted first, so afterwards the table holds only the latest response.
                    List<Comment> listToDelete = commentDAO.query( where.eq("type", Comment.CommentType.CONTEST.getType()).and().eq("contest_id", contestId).prepare() );

                    commentDAO.delete(listToDelete);

                    for (Comment comment : comments) {
                        commentDAO.createOrUpdate(comment);
                    }
                break;
                case NEWS_ARTICLE:
                    // Articles only upsert, so earlier stored comments are kept.
                    for (Comment comment : comments) {
                        commentDAO.createOrUpdate(comment);
                    }
                    break;
                case TRADE:
                    for (Comment comment : comments) {
                        commentDAO.createOrUpdate(comment);
                    }

                    // Only the TRADE case broadcasts. This happens inside the transaction, before
                    // it commits.
                    BroadcastSender.sendCommentsBroadcast();
            }
	}
}
