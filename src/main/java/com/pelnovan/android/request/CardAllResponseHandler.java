package com.pelnovan.android.request;

import com.pelnovan.android.database.CardAllData;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.json.JsonDataParser2;
import com.turbomanage.httpclient.BasicRequestHandler;

import java.io.InputStream;
import java.sql.SQLException;

import org.json.JSONException;

/**
 * Parses the card/all stream while it arrives and returns an empty body, so callers read the
 * result through getParsedData.
 */
class CardAllResponseHandler extends BasicRequestHandler {

    private CardAllData parsedData;
    private PelnovanDatabaseHelper database;


    /**
     * Handler given to the HTTP client; the response body stream is parsed
     * in a(InputStream) instead of being kept as the response body.
     *
     * @param database used to store all the data we get from CardAll
     */
    public CardAllResponseHandler(PelnovanDatabaseHelper database) {
        this.database = database;
    }

    @Override
    public byte[] readStream(InputStream inputStream) {
        // Reset first so that a failed parse leaves null rather than the previous result.
        parsedData = null;
        try {
            parsedData = JsonDataParser2.parseResponse(inputStream, database);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log(getClass(), e.getMessage());
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.log(getClass(), e.getMessage());
        }
        return new byte[0];
    }

    public CardAllData getParsedData() {
        return parsedData;
    }
}
