/*
 * Base for records that carry a database id, a list position and sync metadata: a uuid, an ignore
 * flag and update, deletion and position-update timestamps. toMap and fromMap move the sync fields
 * and position to and from JSON. copyInto starts an unsaved copy, and copySyncFieldsFrom carries
 * the sync identity over separately. Equality and hashing use position and the sync fields but not
 * id or data source, so two records differing only in those compare equal.
 */
package app.ui;

import com.google.gson.JsonObject;

import java.util.Date;

public abstract class SyncedRecord implements Entity {

    /**
     * Data source the record belongs to; copyInto shares it with the copy.
     */
    protected Database dataSource;
    /**
     * -1 marks a record without a stored id; copies are reset to it.
     */
    protected long id = -1;
    /**
     * Stays -1 until a position is assigned, and is written to JSON as -1 in that case.
     */
    protected int position = -1;
    protected String uuid;
    protected boolean syncIgnore;
    protected Date syncUpdatedAt;
    protected Date syncDeletedAt;
    protected Date syncPositionUpdatedAt;

    public JsonObject toMap() {
        JsonObject map = new JsonObject();
        map.addProperty("uuid", uuid);
        map.addProperty("sync_ignore", this.syncIgnore);
        map.addProperty("sync_updated_at", DataConverter.formatDate(syncUpdatedAt));
        // The deletion time goes in as a JSON element from toJsonDate, while the other dates are
        // stored as formatted strings; fromMap reads it back with jsonToDate to match.
        map.add("sync_deleted_at", DataConverter.toJsonDate(syncDeletedAt));
        map.addProperty("sync_position_updated_at", DataConverter.formatDate(syncPositionUpdatedAt));
        map.addProperty("position", this.position);
        return map;
    }

    /**
     * uuid and position are read directly with getAsString and getAsInt. The other keys go through
     * DataConverter.
     */
    public void fromMap(JsonObject map) {
        // Both uuid and position must be present: get returns null for a missing key, and the call
        // on it then throws.
        uuid = map.get("uuid").getAsString();
        syncIgnore = DataConverter.jsonToBoolean(map.get("sync_ignore"));
        syncUpdatedAt = DataConverter.parseDate(map.get("sync_updated_at"));
        syncDeletedAt = DataConverter.jsonToDate(map.get("sync_deleted_at"));
        syncPositionUpdatedAt = DataConverter.parseDate(map.get("sync_position_updated_at"));
        position = map.get("position").getAsInt();
    }

    public abstract PropertyAwareRecord createEmpty();

    public SyncedRecord copyInto(SyncedRecord t) {
        t.dataSource = dataSource;
        // The copy gets id -1 so it counts as unsaved; uuid and sync dates are not copied and stay
        // as t had them.
        t.id = -1;
        t.position = position;
        return t;
    }

    public void copySyncFieldsFrom(SyncedRecord t) {
        // Copies the sync identity only; id, position and data source are left unchanged.
        uuid = t.uuid;
        syncIgnore = t.syncIgnore;
        syncUpdatedAt = t.syncUpdatedAt;
        syncDeletedAt = t.syncDeletedAt;
        syncPositionUpdatedAt = t.syncPositionUpdatedAt;
    }

    public void setDataSource(Database dataSource) {
        this.dataSource = dataSource;
    }

    public Database getDataSource() {
        return dataSource;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The uuid serves as the record's key.
     */
    public String getKey() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isSyncIgnore() {
        return syncIgnore;
    }

    public void setSyncIgnore(boolean syncIgnore) {
        this.syncIgnore = syncIgnore;
    }

    public Date getSyncUpdatedAt() {
        return syncUpdatedAt;
    }

    public void setSyncUpdatedAt(Date syncUpdatedAt) {
        this.syncUpdatedAt = syncUpdatedAt;
    }

    public Date getSyncDeletedAt() {
        return syncDeletedAt;
    }

    public void setSyncDeletedAt(Date syncDeletedAt) {
        this.syncDeletedAt = syncDeletedAt;
    }

    public Date getSyncPositionUpdatedAt() {
        return syncPositionUpdatedAt;
    }

    public void setSyncPositionUpdatedAt(Date syncPositionUpdatedAt) {
        this.syncPositionUpdatedAt = syncPositionUpdatedAt;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = 31 * result + this.position;
        result = 31 * result + (this.syncDeletedAt == null ? 0 : this.syncDeletedAt.hashCode());
        // Booleans contribute 1231 or 1237, the same values Boolean.hashCode uses.
        result = 31 * result + (this.syncIgnore ? 1231 : 1237);
        result = 31 * result + (this.syncPositionUpdatedAt == null ? 0 : this.syncPositionUpdatedAt.hashCode());
        result = 31 * result + (this.syncUpdatedAt == null ? 0 : this.syncUpdatedAt.hashCode());
        result = 31 * result + (this.uuid == null ? 0 : this.uuid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            SyncedRecord other = (SyncedRecord) o;
            if (this.position != other.position) {
                return false;
            } else if (this.syncDeletedAt == null) {
                if (other.syncDeletedAt != null) {
                    return false;
                }
            } else if (!this.syncDeletedAt.equals(other.syncDeletedAt)) {
                return false;
            }

            if (this.syncIgnore != other.syncIgnore) {
                return false;
            } else if (this.syncPositionUpdatedAt == null) {
                if (other.syncPositionUpdatedAt != null) {
                    return false;
                }
            } else if (!this.syncPositionUpdatedAt.equals(other.syncPositionUpdatedAt)) {
                return false;
            }

            if (this.syncUpdatedAt == null) {
                if (other.syncUpdatedAt != null) {
                    return false;
                }
            } else if (!this.syncUpdatedAt.equals(other.syncUpdatedAt)) {
                return false;
            }

            if (this.uuid == null) {
                if (other.uuid != null) {
                    return false;
                }
            } else if (!this.uuid.equals(other.uuid)) {
                return false;
            }

            return true;
        }
    }


}
