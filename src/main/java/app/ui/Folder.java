/*
 * Folder records with a name and description that serialize to and from JSON on top of the base
 * record's sync fields. Subclasses supply an optional settings object through buildSettings and
 * read it back in loadSettings, which receives the whole map after the name fields are set.
 * copyInto is routed to copyFolder so copies carry the folder fields as well as the base fields.
 * Equality and hashing extend the base comparison with name, description and creation date.
 */
package app.ui;

import com.google.gson.JsonObject;

import java.util.Date;

public abstract class Folder extends PropertyAwareRecord {

    String folderName;
    String folderDescription = "";
    /**
     * Defaults to the moment the object is built; neither toMap nor fromMap carries it, so a
     * record read from JSON keeps that default.
     */
    Date dateCreated = new Date();

    @Override
    public JsonObject toMap() {
        JsonObject map = super.toMap();
        map.addProperty("folder_name", folderName);
        map.addProperty("folder_description", folderDescription);
        JsonObject settings = buildSettings();
        // The settings key is left out of the map when a subclass returns null.
        if (settings != null) map.add("settings", settings);
        return map;
    }

    @Override
    public void fromMap(JsonObject map) {
        super.fromMap(map);
        folderName = DataConverter.jsonToString(map.get("folder_name"));
        folderDescription = DataConverter.jsonToString(map.get("folder_description"));
        // Runs last so a subclass can rely on the base and folder fields already being filled when
        // it reads its settings.
        loadSettings(map);
    }

    public Folder copyFolder(SyncedRecord t) {
        // The base copy points t at the same data source, resets its id to -1 and copies position;
        // t must be a Folder or the cast below throws ClassCastException.
        super.copyInto(t);
        Folder folder = (Folder) t;
        folder.folderName = folderName;
        folder.folderDescription = folderDescription;
        folder.dateCreated = dateCreated;
        return folder;
    }

    protected abstract void loadSettings(JsonObject map);

    protected abstract JsonObject buildSettings();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderDescription() {
        return folderDescription;
    }

    public void setFolderDescription(String folderDescription) {
        this.folderDescription = folderDescription;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (dateCreated == null ? 0 : dateCreated.hashCode());
        result = prime * result + (folderDescription == null ? 0 : folderDescription.hashCode());
        result = prime * result + (folderName == null ? 0 : folderName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        Folder other = (Folder) o;
        if (dateCreated == null) {
            if (other.dateCreated != null) {
                return false;
            }
        } else if (!dateCreated.equals(other.dateCreated)) {
            return false;
        }
        if (folderDescription == null) {
            if (other.folderDescription != null) {
                return false;
            }
        } else if (!folderDescription.equals(other.folderDescription)) {
            return false;
        }
        if (folderName == null) {
            if (other.folderName != null) {
                return false;
            }
        } else if (!folderName.equals(other.folderName)) {
            return false;
        }
        return true;
    }

    @Override
    public SyncedRecord copyInto(SyncedRecord t) {
        return copyFolder(t);
    }
}
