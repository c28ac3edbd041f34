/*
 * Concrete stats type; all its behaviour comes from UserStatsBase and its bases.
 */
package club.brivoza.learn.words.units.stats.core;

public class AppStats extends UserStatsBase {

}
