package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the server stand-in (see ApiServer): a match's scoreboard, live score and scorecard
 * (seed "scoreboards"), a contest's winning breakup ("contests", "winner_breakup"), the contest,
 * joined-contest and team lists of a user ("joined_contests", "teams"), the players of a role
 * ("players") and a match's winners leaderboard ("leaderboards").
 */
final class MatchRoutes {

    private MatchRoutes() {
    }

    static void register() {
        ApiServer.route("get_match_scoreboard.php", p -> {
            Map<String, Object> match = ApiServer.find("scoreboards", "match_id", p.get("match_id"));
            if (match == null) {
                return ApiServer.reply("404", "Match not found");
            }
            return ApiServer.reply("200", "Scoreboard", "status_str", match.get("status_str"), "status_note", match.get("status_note"),
                    "teama", match.get("teama"), "teamb", match.get("teamb"));
        });
        ApiServer.route("get_live_score.php", p -> {
            Map<String, Object> match = ApiServer.find("scoreboards", "match_id", p.get("match_id"));
            return match == null ? ApiServer.reply("404", "Match not found") : ApiServer.reply("200", "Live score", "live", match.get("live"));
        });
        ApiServer.route("get_match_score.php", p -> {
            Map<String, Object> match = ApiServer.find("scoreboards", "match_id", p.get("match_id"));
            return match == null ? ApiServer.reply("404", "Match not found") : ApiServer.reply("200", "Scorecard", "innings", match.get("innings"));
        });
        ApiServer.route("get_winning_breakup.php", p -> {
            if (ApiServer.find("contests", "contest_id", p.get("contest_id")) == null) {
                return ApiServer.reply("404", "Contest not found");
            }
            return ApiServer.reply("200", "Winning breakup", "winner_breakup", ApiServer.filter("winner_breakup", "contest_id", p.get("contest_id")));
        });
        ApiServer.route("league_v1.php", p -> ApiServer.reply("200", "Contests",
                "contests", ApiServer.filter("contests", "type", p.get("type")),
                "contest_joined", ApiServer.filter("joined_contests", "user_id", p.get("user_id")).size(),
                "team_count", ApiServer.filter("teams", "user_id", p.get("user_id")).size()));
        ApiServer.route("contest_joined_v1.php", p -> {
            List<Map<String, Object>> joined = new ArrayList<>();
            for (Map<String, Object> join : ApiServer.filter("joined_contests", "user_id", p.get("user_id"))) {
                Map<String, Object> contest = ApiServer.find("contests", "contest_id", String.valueOf(join.get("contest_id")));
                if (contest != null && String.valueOf(contest.get("type")).equalsIgnoreCase(p.get("type"))) {
                    joined.add(contest);
                }
            }
            return ApiServer.reply("200", "Joined contests", "contests", joined);
        });
        ApiServer.route("get_teams.php", p -> ApiServer.reply("200", "Teams", "teams", ApiServer.filter("teams", "user_id", p.get("user_id"))));
        ApiServer.route("players.php", p -> ApiServer.reply("200", "Players", "players", ApiServer.filter("players", "role", p.get("role"))));
        ApiServer.route("admin_reports/get_asli_vijeta_users.php", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : ApiServer.filter("leaderboards", "match_id", p.get("match_id"))) {
                if (String.valueOf(row.get("user_id")).equals(p.get("user_id"))) {
                    rows.add(row);
                }
            }
            return ApiServer.reply("200", "Leaderboard", "leaderboard", rows);
        });
    }
}
