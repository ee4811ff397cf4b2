/*
 * Holds the ordered schema upgrades for the DR table, each a SqlStatementMigration built from a
 * start version, an end version and the SQL it runs. Most steps only append columns with ALTER
 * TABLE ADD COLUMN, so existing rows read NULL or the column's DEFAULT there; after 22→23, for
 * example, every older row has 1 in f_v_a. Five steps, 6→7, 11→12, 21→22, 31→32 and 41→42, rebuild
 * the table instead, because SQLite's ALTER TABLE cannot change a column's type or NOT NULL rule.
 * Their four statements must run in this order: create DR_NEW, copy rows, drop DR, rename DR_NEW
 * to DR.
 */
package com.example

/**
 * A rebuild keeps data only for the columns named in both its INSERT and its SELECT lists, so
 * every column added by earlier ALTER steps must appear in both, or its values are lost with the
 * dropped table; 31→32, for example, carries f_v_a, h_z_c, w_p_s_s and the other columns added
 * from 22→23 through 30→31. The id column is in no copy list, so copied rows receive new ids from
 * AUTOINCREMENT. INSERT and SELECT columns pair by position, which 41→42 uses to move
 * inverterSelfTestConfiguration values into the new i_s_t_r_c column and drop the old name.
 */
object DatabaseMigrations {
    /**
     * The entries run from 2→3 to 42→43, with each end version equal to the next start version, so
     * a new step belongs at the end and starts at 43. Rebuilds also change constraints: 11→12
     * lifts NOT NULL from columns such as d_i_c and b_t but makes d_o_p NOT NULL, and rows older
     * than 9→10 hold 'NOTHING' there from that step's DEFAULT; 31→32 turns d_i_c from INTEGER into
     * TEXT; 41→42 makes u_l, u_s, d_f, t_f and t_z nullable. Step 42→43 gives b_a DEFAULT 1
     * because SQLite refuses to add a NOT NULL column without a non-null default.
     */
    val MIGRATIONS: Array<SqlStatementMigration> = arrayOf(
        SqlStatementMigration(
            2, 3,
            "ALTER TABLE DR ADD COLUMN r_m TEXT",
            "ALTER TABLE DR ADD COLUMN s_f TEXT",
            "ALTER TABLE DR ADD COLUMN e_p TEXT"
        ),
        SqlStatementMigration(
            3, 4,
            "ALTER TABLE DR ADD COLUMN s_d_p TEXT"
        ),
        SqlStatementMigration(
            4,5,
            "ALTER TABLE DR ADD COLUMN t TEXT",
            "ALTER TABLE DR ADD COLUMN d TEXT"
        ),
        SqlStatementMigration(
            5,6,
            "ALTER TABLE DR ADD COLUMN d_s_t_a TEXT"
        ),
        SqlStatementMigration(
            6,7,
            "CREATE TABLE IF NOT EXISTS `DR_NEW` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    " `s_d` INTEGER NOT NULL, `e_d` INTEGER NOT NULL, `s_n` TEXT NOT NULL, `d_i_c` INTEGER NOT NULL, `d_a_f` TEXT NOT NULL, `m_c_p` TEXT NOT NULL, `d_e` TEXT NOT NULL, `f_g_s` TEXT NOT NULL, `h_c` TEXT NOT NULL, `h_c_c` TEXT, `d_c` TEXT, `b_c` TEXT, `f_c_` TEXT, `s_d_p` TEXT, `b_t` INTEGER NOT NULL, `u_l` INTEGER NOT NULL, `g_t` INTEGER, `r_m` TEXT, `s_f` TEXT, `e_p` TEXT, `t` TEXT, `d` TEXT, `d_s_t_a` TEXT, `u_s` INTEGER NOT NULL, `d_f` INTEGER NOT NULL, `t_f` INTEGER NOT NULL, `t_z` INTEGER NOT NULL, `d_t_r` INTEGER NOT NULL, `s_v` TEXT, `p_v` REAL NOT NULL, `r_f_d` INTEGER NOT NULL, `r_v_d` INTEGER NOT NULL, `r_v_c` INTEGER NOT NULL)",
            "INSERT INTO DR_NEW (s_d,e_d,s_n,d_i_c,d_a_f,m_c_p,d_e,f_g_s,h_c,h_c_c,d_c,b_c,f_c_,s_d_p,b_t,u_l,g_t,r_m,s_f,e_p,t,d,d_s_t_a,u_s,d_f,t_f,t_z,d_t_r,s_v,p_v,r_f_d,r_v_d,r_v_c) SELECT s_d,e_d,s_n,d_i_c,d_a_f,m_c_p,d_e,f_g_s,h_c,h_c_c,d_c,b_c,f_c_,s_d_p,b_t,u_l,g_t,r_m,s_f,e_p,t,d,d_s_t_a,u_s,d_f,t_f,t_z,d_t_r,s_v,p_v,r_f_d,r_v_d,r_v_c FROM DR",
            "DROP TABLE DR",
            "ALTER TABLE DR_NEW RENAME TO DR"
        ),
        SqlStatementMigration(
            7,8,
            "ALTER TABLE DR ADD COLUMN i_r TEXT"
        ),SqlStatementMigration(
            8,9,
            "ALTER TABLE DR ADD COLUMN a_i TEXT"
        ),SqlStatementMigration(
            9,10,
            "ALTER TABLE DR ADD COLUMN d_o_p TEXT DEFAULT 'NOTHING'"
        ),
        SqlStatementMigration(
            10,11,
            "ALTER TABLE DR ADD COLUMN s_s_c TEXT",
            "ALTER TABLE DR ADD COLUMN e_m_s TEXT"
        ),
        SqlStatementMigration(
            11,12,
            "CREATE TABLE IF NOT EXISTS `DR_NEW` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    " `s_d` INTEGER NOT NULL, `e_d` INTEGER NOT NULL, " +
                    "`a_i` TEXT, `s_n` TEXT NOT NULL, `d_i_c` INTEGER, `d_a_f` TEXT, `m_c_p` TEXT, " +
                    "`d_e` TEXT, `f_g_s` TEXT, `h_c` TEXT, `h_c_c` TEXT, `d_c` TEXT, `b_c` TEXT, " +
                    "`f_c_` TEXT, `s_d_p` TEXT, `s_s_c` TEXT, `e_m_s` TEXT, `b_t` INTEGER, " +
                    "`u_l` INTEGER NOT NULL, `g_t` INTEGER, `r_m` TEXT, `s_f` TEXT, `e_p` TEXT, " +
                    "`t` TEXT, `d` TEXT, `d_s_t_a` TEXT, `i_r` TEXT, `u_s` INTEGER NOT NULL, `d_f`" +
                    " INTEGER NOT NULL, `t_f` INTEGER NOT NULL, `t_z` INTEGER NOT NULL, `d_t_r` INTEGER NOT NULL, " +
                    "`s_v` TEXT, `d_o_p` TEXT NOT NULL, `p_v` REAL, `r_f_d` INTEGER, `r_v_d` INTEGER, " +
                    "`r_v_c` INTEGER)",
            "INSERT INTO DR_NEW (`s_d` , `e_d` , `a_i` , `s_n`  , `d_i_c` , `d_a_f` , `m_c_p` , `d_e` , " +
                    "`f_g_s` , `h_c` , `h_c_c` , `d_c` , `b_c` , `f_c_` , `s_d_p` , `s_s_c` , `e_m_s` , " +
                    "`b_t` , `u_l`  , `g_t` , `r_m` , `s_f` , `e_p` , `t` , `d` , `d_s_t_a` , `i_r` , " +
                    "`u_s`  , `d_f`  , `t_f`  , `t_z`  , `d_t_r`  , `s_v` , `d_o_p`  , `p_v` , " +
                    "`r_f_d` , `r_v_d` , `r_v_c`) SELECT `s_d` , `e_d` , `a_i` , `s_n`  , `d_i_c` , " +
                    "`d_a_f` , `m_c_p` , `d_e` , `f_g_s` , `h_c` , `h_c_c` , `d_c` , `b_c` , " +
                    "`f_c_` , `s_d_p` , `s_s_c` , `e_m_s` , `b_t` , `u_l`  , `g_t` , `r_m` , `s_f` , " +
                    "`e_p` , `t` , `d` , `d_s_t_a` , `i_r` , `u_s`  , `d_f`  , `t_f`  , `t_z`  , " +
                    "`d_t_r`  , `s_v` , `d_o_p`  , `p_v` , `r_f_d` , `r_v_d` , `r_v_c` " +
                    "FROM DR",
            "DROP TABLE DR",
            "ALTER TABLE DR_NEW RENAME TO DR"
        ),
        SqlStatementMigration(
            12,13,
            "ALTER TABLE DR ADD COLUMN c_s TEXT"
        ),
        SqlStatementMigration(
            13,14,
            "ALTER TABLE DR ADD COLUMN p_v_b TEXT",
            "ALTER TABLE DR ADD COLUMN b_p_s TEXT"
        ),
        SqlStatementMigration(
            14,15,
            "ALTER TABLE DR ADD COLUMN b_p_s_y TEXT"
        ),
        SqlStatementMigration(
            15,16,
            "ALTER TABLE DR ADD COLUMN g_g_s TEXT",
            "ALTER TABLE DR ADD COLUMN a_p_s TEXT"
        ),
        SqlStatementMigration(
            16,17,
            "ALTER TABLE DR ADD COLUMN r_a_p_s TEXT"
        ),
        SqlStatementMigration(
            17,18,
            "ALTER TABLE DR ADD COLUMN b_p_s_n TEXT"
        ),
        SqlStatementMigration(
            18,19,
            "ALTER TABLE DR ADD COLUMN g_a_r_s_a INTEGER"
        ),
        SqlStatementMigration(
            19,20,
            "ALTER TABLE DR ADD COLUMN h_s_c TEXT"
        ),
        SqlStatementMigration(
            20,21,
            "ALTER TABLE DR ADD COLUMN e_p_l TEXT"
        ),
        SqlStatementMigration(
            21, 22,
            "CREATE TABLE IF NOT EXISTS `DR_NEW` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`s_d` INTEGER NOT NULL, `e_d` INTEGER NOT NULL, `a_i` TEXT, `s_n` TEXT NOT NULL, " +
                    "`d_i_c` INTEGER, `d_a_f` TEXT, `m_c_p` TEXT, `d_e` TEXT, `f_g_s` TEXT, `h_c` TEXT, " +
                    "`h_c_c` TEXT, `d_c` TEXT, `b_c` TEXT, `f_c_` TEXT, `s_d_p` TEXT, " +
                    "`s_s_c` TEXT, `e_m_s` TEXT, `c_s` TEXT, `p_v_b` TEXT, `b_p_s_n` TEXT, " +
                    "`b_p_s_y` TEXT, `g_g_s` TEXT, `a_p_s` TEXT, `r_a_p_s` TEXT, `h_s_c` TEXT, " +
                    "`b_t` INTEGER, `u_l` INTEGER NOT NULL, `g_t` INTEGER, `r_m` TEXT, `s_f` TEXT, " +
                    "`e_p` TEXT, `t` TEXT, `d` TEXT, `d_s_t_a` TEXT, `i_r` TEXT, `e_p_l` TEXT, " +
                    "`g_a_r_s_a` INTEGER, `u_s` INTEGER NOT NULL, `d_f` INTEGER NOT NULL, `t_f` INTEGER NOT NULL, " +
                    "`t_z` INTEGER NOT NULL, `d_t_r` INTEGER NOT NULL, `s_v` TEXT, `d_o_p` TEXT NOT NULL, " +
                    "`p_v` REAL, `r_f_d` INTEGER, `r_v_d` INTEGER, `r_v_c` INTEGER)",
            "INSERT INTO DR_NEW (`s_d`,`e_d`,`a_i`,`s_n`,`d_i_c`,`d_a_f`,`m_c_p`,`d_e`,`f_g_s`,`h_c`,`h_c_c`," +
                    "`d_c`,`b_c`,`f_c_`,`s_d_p`,`s_s_c`,`e_m_s`,`c_s`,`p_v_b`,`b_p_s_n`,`b_p_s_y`," +
                    "`g_g_s`,`a_p_s`,`r_a_p_s`,`h_s_c`,`b_t`,`u_l`,`g_t`,`r_m`,`s_f`,`e_p`," +
                    "`t`,`d`,`d_s_t_a`,`i_r`,`e_p_l`,`g_a_r_s_a`,`u_s`,`d_f`,`t_f`,`t_z`," +
                    "`d_t_r`,`s_v`,`d_o_p`,`p_v`,`r_f_d`,`r_v_d`,`r_v_c`) " +
                    "SELECT `s_d`,`e_d`,`a_i`,`s_n`,`d_i_c`,`d_a_f`,`m_c_p`,`d_e`,`f_g_s`,`h_c`,`h_c_c`," +
                    "`d_c`,`b_c`,`f_c_`,`s_d_p`,`s_s_c`,`e_m_s`,`c_s`,`p_v_b`,`b_p_s_n`,`b_p_s_y`," +
                    "`g_g_s`,`a_p_s`,`r_a_p_s`,`h_s_c`,`b_t`,`u_l`,`g_t`,`r_m`,`s_f`,`e_p`," +
                    "`t`,`d`,`d_s_t_a`,`i_r`,`e_p_l`,`g_a_r_s_a`,`u_s`,`d_f`,`t_f`,`t_z`," +
                    "`d_t_r`,`s_v`,`d_o_p`,`p_v`,`r_f_d`,`r_v_d`,`r_v_c` FROM DR",
            "DROP TABLE DR",
            "ALTER TABLE DR_NEW RENAME TO DR"
        ),
        SqlStatementMigration(
            22,23,
            "ALTER TABLE DR ADD COLUMN f_v_a INTEGER DEFAULT 1",
        ),
        SqlStatementMigration(
            23,24,
            "ALTER TABLE DR ADD COLUMN h_z_c TEXT"
        ),
        SqlStatementMigration(
            24,25,
            "ALTER TABLE DR ADD COLUMN w_p_s_s INTEGER"
        ),
        SqlStatementMigration(
            25,26,
            "ALTER TABLE DR ADD COLUMN u_l_n_o_s_a INTEGER"
        ),
        SqlStatementMigration(
            26,27,
            "ALTER TABLE DR ADD COLUMN t_t_c TEXT"
        ),
        SqlStatementMigration(
            27,28,
            "ALTER TABLE DR ADD COLUMN e_m_s_c TEXT"
        ),
        SqlStatementMigration(
            28,29,
            "ALTER TABLE DR ADD COLUMN d_c_l TEXT"
        ),
        SqlStatementMigration(
            29,30,
            "ALTER TABLE DR ADD COLUMN c_d_c TEXT"
        ),
        SqlStatementMigration(
            30,31,
            "ALTER TABLE DR ADD COLUMN s_g_f INTEGER"
        ),
        SqlStatementMigration(
            31, 32,
            "CREATE TABLE IF NOT EXISTS `DR_NEW` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`s_d` INTEGER NOT NULL, `e_d` INTEGER NOT NULL, `a_i` TEXT, `s_n` TEXT NOT NULL, " +
                    "`d_i_c` TEXT, `d_a_f` TEXT, `m_c_p` TEXT, `d_e` TEXT, `f_g_s` TEXT, `h_c` TEXT, " +
                    "`h_c_c` TEXT, `d_c` TEXT, `b_c` TEXT, `f_c_` TEXT, `s_d_p` TEXT, " +
                    "`s_s_c` TEXT, `e_m_s` TEXT, `e_m_s_c` TEXT, `c_s` TEXT, `p_v_b` TEXT, `b_p_s_n` TEXT, " +
                    "`b_p_s_y` TEXT, `g_g_s` TEXT, `a_p_s` TEXT, `r_a_p_s` TEXT, `h_s_c` TEXT, `h_z_c` TEXT, `t_t_c` TEXT, " +
                    "`d_c_l` TEXT, `s_g_f` INTEGER, `b_t` INTEGER, `u_l` INTEGER NOT NULL, `g_t` INTEGER, `r_m` TEXT, `s_f` TEXT, " +
                    "`e_p` TEXT, `t` TEXT, `d` TEXT, `d_s_t_a` TEXT, `i_r` TEXT, `e_p_l` TEXT, " +
                    "`g_a_r_s_a` INTEGER, `u_l_n_o_s_a` INTEGER, `c_d_c` TEXT, `u_s` INTEGER NOT NULL, " +
                    "`d_f` INTEGER NOT NULL, `t_f` INTEGER NOT NULL, `t_z` INTEGER NOT NULL, `d_t_r` INTEGER NOT NULL, " +
                    "`s_v` TEXT, `d_o_p` TEXT NOT NULL, `p_v` REAL, `w_p_s_s` INTEGER, `r_f_d` INTEGER, `r_v_d` INTEGER, `r_v_c` INTEGER, " +
                    "`f_v_a` INTEGER)",
            "INSERT INTO DR_NEW (`s_d`,`e_d`,`a_i`,`s_n`,`d_i_c`,`d_a_f`,`m_c_p`,`d_e`,`f_g_s`,`h_c`,`h_c_c`," +
                    "`d_c`,`b_c`,`f_c_`,`s_d_p`,`s_s_c`,`e_m_s`,`c_s`,`p_v_b`,`b_p_s_n`," +
                    "`b_p_s_y`,`g_g_s`,`a_p_s`,`r_a_p_s`,`h_s_c`,`b_t`,`u_l`,`g_t`,`r_m`,`s_f`," +
                    "`e_p`,`t`,`d`,`d_s_t_a`,`i_r`,`e_p_l`,`g_a_r_s_a`,`u_s`,`d_f`,`t_f`,`t_z`," +
                    "`d_t_r`,`s_v`,`d_o_p`,`p_v`,`r_f_d`,`r_v_d`,`r_v_c`,`f_v_a`,`h_z_c`,`w_p_s_s`," +
                    "`u_l_n_o_s_a`,`t_t_c`,`e_m_s_c`,`d_c_l`,`c_d_c`,`s_g_f`) " +
                    "SELECT `s_d`,`e_d`,`a_i`,`s_n`,`d_i_c`,`d_a_f`,`m_c_p`,`d_e`,`f_g_s`,`h_c`,`h_c_c`," +
                    "`d_c`,`b_c`,`f_c_`,`s_d_p`,`s_s_c`,`e_m_s`,`c_s`,`p_v_b`,`b_p_s_n`," +
                    "`b_p_s_y`,`g_g_s`,`a_p_s`,`r_a_p_s`,`h_s_c`,`b_t`,`u_l`,`g_t`,`r_m`,`s_f`," +
                    "`e_p`,`t`,`d`,`d_s_t_a`,`i_r`,`e_p_l`,`g_a_r_s_a`,`u_s`,`d_f`,`t_f`,`t_z`," +
                    "`d_t_r`,`s_v`,`d_o_p`,`p_v`,`r_f_d`,`r_v_d`,`r_v_c`,`f_v_a`,`h_z_c`,`w_p_s_s`," +
                    "`u_l_n_o_s_a`,`t_t_c`,`e_m_s_c`,`d_c_l`,`c_d_c`,`s_g_f` FROM DR",
            "DROP TABLE DR",
            "ALTER TABLE DR_NEW RENAME TO DR"
        ),
        SqlStatementMigration(
            32,33,
            "ALTER TABLE DR ADD COLUMN e_h_c TEXT"
        ),
        SqlStatementMigration(
            33,34,
            "ALTER TABLE DR ADD COLUMN n_r_c TEXT"
        ),
        SqlStatementMigration(
            34,35,
            "ALTER TABLE DR ADD COLUMN s_g_c TEXT"
        ),
        SqlStatementMigration(
            35,36,
            "ALTER TABLE DR ADD COLUMN i_r_c TEXT"
        ),
        SqlStatementMigration(
            36,37,
            "ALTER TABLE DR ADD COLUMN g_c_s TEXT"
        ),
        SqlStatementMigration(
            37,38,
            "ALTER TABLE DR ADD COLUMN a_f_t_c_u TEXT"
        ),
        SqlStatementMigration(
            38,39,
            "ALTER TABLE DR ADD COLUMN s_l_c TEXT"
        ),
        SqlStatementMigration(
            39,40,
            "ALTER TABLE DR ADD COLUMN o_d TEXT"
        ),
        SqlStatementMigration(
            40,41,
            "ALTER TABLE DR ADD COLUMN inverterSelfTestConfiguration TEXT"
        ),
        SqlStatementMigration(
            41, 42,
            "CREATE TABLE IF NOT EXISTS `DR_NEW` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`s_d` INTEGER NOT NULL, `e_d` INTEGER NOT NULL, `a_i` TEXT, `s_n` TEXT NOT NULL, " +
                    "`d_i_c` TEXT, `d_a_f` TEXT, `m_c_p` TEXT, `d_e` TEXT, `f_g_s` TEXT, `h_c` TEXT, " +
                    "`h_c_c` TEXT, `d_c` TEXT, `b_c` TEXT, `f_c_` TEXT, `s_d_p` TEXT, `s_s_c` TEXT, " +
                    "`e_m_s` TEXT, `e_m_s_c` TEXT, `c_s` TEXT, `p_v_b` TEXT, `b_p_s_n` TEXT, " +
                    "`b_p_s_y` TEXT, `g_g_s` TEXT, `a_p_s` TEXT, `r_a_p_s` TEXT, `h_s_c` TEXT, " +
                    "`h_z_c` TEXT, `t_t_c` TEXT, `d_c_l` TEXT, `s_g_f` INTEGER, `b_t` INTEGER, `u_l` INTEGER NULL, " +
                    "`g_t` INTEGER, `r_m` TEXT, `s_f` TEXT, `e_p` TEXT, `t` TEXT, `d` TEXT, `d_s_t_a` TEXT, " +
                    "`i_r` TEXT, `e_p_l` TEXT, `g_a_r_s_a` INTEGER, `u_l_n_o_s_a` INTEGER, `c_d_c` TEXT, " +
                    "`u_s` INTEGER NULL, `d_f` INTEGER NULL, `t_f` INTEGER NULL, " +
                    "`t_z` INTEGER NULL, `d_t_r` INTEGER NOT NULL, `s_v` TEXT, `d_o_p` TEXT NOT NULL, " +
                    "`p_v` REAL, `w_p_s_s` INTEGER, `r_f_d` INTEGER, `r_v_d` INTEGER, `r_v_c` INTEGER, " +
                    "`f_v_a` INTEGER, `e_h_c` TEXT, `n_r_c` TEXT, `s_g_c` TEXT, `i_r_c` TEXT, " +
                    "`g_c_s` TEXT, `a_f_t_c_u` TEXT, `s_l_c` TEXT, `o_d` TEXT, `i_s_t_r_c` TEXT)",
            "INSERT INTO DR_NEW (`s_d`,`e_d`,`a_i`,`s_n`,`d_i_c`,`d_a_f`,`m_c_p`,`d_e`,`f_g_s`,`h_c`,`h_c_c`," +
                    "`d_c`,`b_c`,`f_c_`,`s_d_p`,`s_s_c`,`e_m_s`,`c_s`,`p_v_b`,`b_p_s_n`," +
                    "`b_p_s_y`,`g_g_s`,`a_p_s`,`r_a_p_s`,`h_s_c`,`b_t`,`u_l`,`g_t`,`r_m`,`s_f`," +
                    "`e_p`,`t`,`d`,`d_s_t_a`,`i_r`,`e_p_l`,`g_a_r_s_a`,`u_s`,`d_f`,`t_f`,`t_z`," +
                    "`d_t_r`,`s_v`,`d_o_p`,`p_v`,`r_f_d`,`r_v_d`,`r_v_c`,`f_v_a`,`h_z_c`,`w_p_s_s`," +
                    "`u_l_n_o_s_a`,`t_t_c`,`e_m_s_c`,`d_c_l`,`c_d_c`,`s_g_f`,`e_h_c`,`n_r_c`,`s_g_c`," +
                    "`i_r_c`,`g_c_s`,`a_f_t_c_u`,`s_l_c`,`o_d`,`i_s_t_r_c`) " +
                    "SELECT `s_d`,`e_d`,`a_i`,`s_n`,`d_i_c`,`d_a_f`,`m_c_p`,`d_e`,`f_g_s`,`h_c`,`h_c_c`," +
                    "`d_c`,`b_c`,`f_c_`,`s_d_p`,`s_s_c`,`e_m_s`,`c_s`,`p_v_b`,`b_p_s_n`," +
                    "`b_p_s_y`,`g_g_s`,`a_p_s`,`r_a_p_s`,`h_s_c`,`b_t`,`u_l`,`g_t`,`r_m`,`s_f`," +
                    "`e_p`,`t`,`d`,`d_s_t_a`,`i_r`,`e_p_l`,`g_a_r_s_a`,`u_s`,`d_f`,`t_f`,`t_z`," +
                    "`d_t_r`,`s_v`,`d_o_p`,`p_v`,`r_f_d`,`r_v_d`,`r_v_c`,`f_v_a`,`h_z_c`,`w_p_s_s`," +
                    "`u_l_n_o_s_a`,`t_t_c`,`e_m_s_c`,`d_c_l`,`c_d_c`,`s_g_f`,`e_h_c`,`n_r_c`,`s_g_c`," +
                    "`i_r_c`,`g_c_s`,`a_f_t_c_u`,`s_l_c`,`o_d`,`inverterSelfTestConfiguration` FROM DR",
            "DROP TABLE DR",
            "ALTER TABLE DR_NEW RENAME TO DR"
        ),
        SqlStatementMigration(
            42,43,
            "ALTER TABLE DR ADD COLUMN h_e_m_s_c TEXT",
            "ALTER TABLE DR ADD COLUMN u_t_c_o TEXT",
            "ALTER TABLE DR ADD COLUMN b_a INTEGER NOT NULL DEFAULT 1",
        )
    )
}
