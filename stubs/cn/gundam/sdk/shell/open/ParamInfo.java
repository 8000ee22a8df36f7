// Stand-in for the UC game channel SDK (cn.gundam.sdk.shell, cn.uc.gamesdk), which no registry serves.
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private int gameId;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /** The stand-in shows no screens, so the orientation changes nothing. */
    public void setOrientation(UCOrientation orientation) {
    }
}
