/*
 * Gson TypeToken for a list of LotList, used by SyncSerializer when writing watchlists.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WatchlistListType extends TypeToken<List<LotList>> { }
