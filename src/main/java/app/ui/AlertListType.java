/*
 * Gson TypeToken capturing List<Alert> for SyncSerializer's alert list.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AlertListType extends TypeToken<List<Alert>> {
}
