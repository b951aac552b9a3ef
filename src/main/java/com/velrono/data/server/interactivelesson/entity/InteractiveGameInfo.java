/*
 * Parcelable description of an interactive game: its id, name, type and audio URL, plus a list of
 * materials that each have a type, URL and title. JSON supplies the values through the serialized
 * names, and the public no-argument constructors allow building instances by hand. Parcel writes
 * and reads follow the same field order in both classes. The material list is carried as a typed
 * list whose element layout comes from GameMaterial.
 */
package com.velrono.data.server.interactivelesson.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InteractiveGameInfo implements Parcelable {
    @SerializedName("game_id")
    private int gameId;
    private String name;
    private int type;
    @SerializedName("audio_url")
    private String audioUrl;
    @SerializedName("material")
    private List<GameMaterial> materialList;

    /**
     * Leaves every field at its default: zero for the id and type, null for the strings, and a
     * null material list.
     */
    public InteractiveGameInfo() {
    }

    /**
     * The order here (gameId, name, type, audioUrl, materials) must match writeToParcel, so any
     * change must be made on both sides.
     */
    protected InteractiveGameInfo(Parcel in) {
        gameId = in.readInt();
        name = in.readString();
        type = in.readInt();
        audioUrl = in.readString();
        // Builds the list with GameMaterial.CREATOR. A null list written earlier reads back as
        // null.
        materialList = in.createTypedArrayList(GameMaterial.CREATOR);
    }

    public static final Creator<InteractiveGameInfo> CREATOR = new Creator<InteractiveGameInfo>() {
        @Override
        public InteractiveGameInfo createFromParcel(Parcel in) {
            return new InteractiveGameInfo(in);
        }

        @Override
        public InteractiveGameInfo[] newArray(int size) {
            return new InteractiveGameInfo[size];
        }
    };

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getGameId() {
        return gameId;
    }

    public List<GameMaterial> getMaterialList() {
        return materialList;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setMaterialList(List<GameMaterial> materialList) {
        this.materialList = materialList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(audioUrl);
        // Writes each material through GameMaterial.writeToParcel, after the four scalar fields.
        dest.writeTypedList(materialList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public  static class GameMaterial implements Parcelable {
        private int type;
        private String url;
        private String title;

        public GameMaterial() {
        }

        /**
         * Reads type, url and title in the order writeToParcel writes them.
         */
        protected GameMaterial(Parcel in) {
            type = in.readInt();
            url = in.readString();
            title = in.readString();
        }

        public static final Creator<GameMaterial> CREATOR = new Creator<GameMaterial>() {
            @Override
            public GameMaterial createFromParcel(Parcel in) {
                return new GameMaterial(in);
            }

            @Override
            public GameMaterial[] newArray(int size) {
                return new GameMaterial[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing this order requires the same change in the Parcel constructor above.
            dest.writeInt(type);
            dest.writeString(url);
            dest.writeString(title);
        }
    }
}
