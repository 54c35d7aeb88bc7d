/**
 * One team's group-table row of counts, zeroed and refilled by the canvas on every standings pass.
 */
public final class GroupStanding {

    public Team team;
    public int played;
    public int wins;
    public int draws;
    public int losses;
    public int goalsFor;
    public int goalsAgainst;
    public int points;

    public GroupStanding(EuroCupCanvas canvas, Team team) {
        this.team = team;
    }
}
