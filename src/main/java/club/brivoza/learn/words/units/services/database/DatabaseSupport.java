/*
 * A child controller of the database service that adds nothing beyond its base class.
 */
package club.brivoza.learn.words.units.services.database;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.base.BaseScreenController;

class DatabaseSupport extends BaseScreenController<Void> {

    DatabaseSupport(Controller parent) {
        super(parent, null);
    }
}
