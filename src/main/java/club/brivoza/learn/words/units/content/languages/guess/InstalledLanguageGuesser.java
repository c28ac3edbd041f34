/*
 * Guesses a Language for this user by matching installed application package names against a fixed
 * table of package-to-Language entries and returning the Language with the most matches. The table
 * is a static HashMap filled once in the static initializer; afterwards only detectLanguage reads
 * it. When no installed package is in the table, detectLanguage falls back to a switch over the
 * device locale's country code. The method returns null when neither step yields a value, and also
 * when anything inside it throws, after handing the error to Log2.reportFormatted. Both steps need
 * the Context that the BaseScreenController base class provides through getContext().
 */
package club.brivoza.learn.words.units.content.languages.guess;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A screen controller with Void as its type argument and detectLanguage as its one public
 * operation. It keeps no instance state of its own. Instances therefore share only the static
 * table, and each call recomputes its answer from the current device state rather than from
 * anything remembered between calls.
 */
public class InstalledLanguageGuesser extends BaseScreenController<Void> {

    /**
     * Takes the parent controller so the base class can supply getContext(). detectLanguage relies
     * on that context for both the PackageManager and the resource configuration, so it must not
     * be called before the base class can provide a context.
     */
    public InstalledLanguageGuesser(Controller parent) {
        // Passes null as the second base-class argument. Nothing in this class reads that value
        // back, so detectLanguage does not depend on it.
        super(parent, null);
    }

    /**
     * Lookup table from package name to the Language whose counter an installed match raises. It
     * is static, so one table serves every instance and is built once, when the class is
     * initialized, before any constructor or detectLanguage call can run. detectLanguage
     * lowercases each installed name before looking it up, so a key can only ever match if it is
     * written in lowercase, as every key put here is. If the same key is put twice, the later put
     * replaces the earlier value and the map keeps a single entry, so that package still counts
     * only once.
     */
    private static final HashMap<String, Language> packageLanguages = new HashMap<>();

    static {
        // Entries whose installed match raises englishCount. Order inside and across these runs of
        // puts has no effect on the result, because HashMap lookup ignores insertion order and
        // detectLanguage only counts matches. What matters for each entry is its exact lowercase
        // key and the Language passed with it. Adding a package means adding one more put with its
        // lowercase name and the Language whose count it should raise.
        packageLanguages.put("club.bre.wordex", Language.ENGLISH);
        packageLanguages.put("com.engbright", Language.ENGLISH);
        packageLanguages.put("com.lingualeo.android", Language.ENGLISH);
        packageLanguages.put("ru.zengalt.simpler", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor4.android.learntop300englishwords", Language.ENGLISH);
        packageLanguages.put("com.funeasylearn.english", Language.ENGLISH);
        packageLanguages.put("com.funeasylearn.phrasebook.english", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor1.ssmstudyenglish", Language.ENGLISH);
        packageLanguages.put("ru.poas.englishwords", Language.ENGLISH);
        packageLanguages.put("com.learn.english.angliyskiy.viuchit.govorit", Language.ENGLISH);
        packageLanguages.put("english.grammar.test.app", Language.ENGLISH);
        packageLanguages.put("com.govorit.na.angliskom.free", Language.ENGLISH);
        packageLanguages.put("com.axidep.poliglot", Language.ENGLISH);
        packageLanguages.put("com.axidep.polyglotfull", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor2.poliglot16.lite", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor2.poliglot16words", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor3.enreaderpro", Language.ENGLISH);
        packageLanguages.put("company.rayhon.ru.englishgrammar", Language.ENGLISH);
        packageLanguages.put("com.effectivestudyengine.catalyst2free", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor1.ssmphrasebookruen", Language.ENGLISH);
        packageLanguages.put("free.langame.rivex", Language.ENGLISH);
        packageLanguages.put("net.wordbit.enru", Language.ENGLISH);
        packageLanguages.put("ru.ookamikb.speakasapen", Language.ENGLISH);
        packageLanguages.put("com.silvermoonapps.learnenglishlanguageculturelite", Language.ENGLISH);
        packageLanguages.put("com.abaenglish.videoclass", Language.ENGLISH);
        packageLanguages.put("com.lin.duo.english.mobile", Language.ENGLISH);
        packageLanguages.put("com.metalanguage.learnenglishfree", Language.ENGLISH);
        packageLanguages.put("com.plus1s.neya", Language.ENGLISH);
        packageLanguages.put("ru.publishing1c.moon.english", Language.ENGLISH);
        packageLanguages.put("com.tmkdev.englishforbabies", Language.ENGLISH);
        packageLanguages.put("com.marlustudio.englishforkids", Language.ENGLISH);
        packageLanguages.put("com.puzzleenglish.teacher", Language.ENGLISH);
        packageLanguages.put("com.dragonlab.bbclearningenglish", Language.ENGLISH);
        packageLanguages.put("com.elearn.listening.speaking", Language.ENGLISH);
        packageLanguages.put("storm.inc.english.listening", Language.ENGLISH);
        packageLanguages.put("com.funbox.englishlisteningpractice", Language.ENGLISH);
        packageLanguages.put("com.atentertainment.learningenglishbyparagraph", Language.ENGLISH);
        packageLanguages.put("com.kimco.english.grammar.in.use.test.ultimate.englishgrammar", Language.ENGLISH);
        packageLanguages.put("com.lt.ieltspracticetest", Language.ENGLISH);
        packageLanguages.put("com.emanor.lini", Language.ENGLISH);
        packageLanguages.put("lv.quickteacher.sbruen", Language.ENGLISH);
        packageLanguages.put("com.cantalk.ruen.dialogs", Language.ENGLISH);
        packageLanguages.put("skyeng.aword.prod", Language.ENGLISH);
        packageLanguages.put("ru.descbook.polyglotfree", Language.ENGLISH);
        packageLanguages.put("ru.noxx.polyglot16", Language.ENGLISH);
        packageLanguages.put("ru.noxx.polyglot32", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor5.slovari", Language.ENGLISH);
        packageLanguages.put("com.travel.english.ru", Language.ENGLISH);
        packageLanguages.put("com.ravarapp.angliyskiy_razgovornik", Language.ENGLISH);
        packageLanguages.put("ru.soulfly.americandialogs", Language.ENGLISH);
        packageLanguages.put("com.culturealley.japanese.english", Language.ENGLISH);
        packageLanguages.put("com.plus1s.learn.english.kids", Language.ENGLISH);
        packageLanguages.put("fth.enwordsapp", Language.ENGLISH);
        packageLanguages.put("com.gonliapps.english.kids.learn.game", Language.ENGLISH);
        packageLanguages.put("com.english.vivoapp.vocabulary", Language.ENGLISH);
        packageLanguages.put("com.ewa.ewaapp", Language.ENGLISH);
        packageLanguages.put("com.bravolang.english", Language.ENGLISH);
        packageLanguages.put("com.technical.english", Language.ENGLISH);
        packageLanguages.put("com.atistudios.italk.us", Language.ENGLISH);
        packageLanguages.put("com.acobot.en", Language.ENGLISH);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.english.british.gb.words", Language.ENGLISH);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.english.american.us.usa.words", Language.ENGLISH);
        packageLanguages.put("bc.leg", Language.ENGLISH);
        packageLanguages.put("com.knudge.me", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor2.poliglot16.full", Language.ENGLISH);
        packageLanguages.put("com.axidep.polyglotadvanced", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor2.poliglot16.pro", Language.ENGLISH);
        packageLanguages.put("net.thealienrace.stonewords", Language.ENGLISH);
        packageLanguages.put("com.bigcake.englishgrammarpractice", Language.ENGLISH);
        packageLanguages.put("hk.hkbc.epodcast", Language.ENGLISH);
        packageLanguages.put("com.mobisystems.msdict.embedded.wireless.oxford.dictionaryofenglish", Language.ENGLISH);
        packageLanguages.put("com.rocketraven.emister", Language.ENGLISH);
        packageLanguages.put("com.stavira.ipaphonetics", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor6.oxford3000", Language.ENGLISH);
        packageLanguages.put("com.application.xeropan", Language.ENGLISH);
        packageLanguages.put("com.talkenglish.grammar", Language.ENGLISH);
        packageLanguages.put("simply.learn.english", Language.ENGLISH);
        packageLanguages.put("com.examgroupapps.english_ibpssbi", Language.ENGLISH);
        packageLanguages.put("com.pumkin.fun", Language.ENGLISH);
        packageLanguages.put("com.goethe.em", Language.ENGLISH);
        packageLanguages.put("com.language.learnenglish", Language.ENGLISH);
        packageLanguages.put("voon.exampleauthor7.english_for_all_level", Language.ENGLISH);
        packageLanguages.put("com.dictamp.english", Language.ENGLISH);
        packageLanguages.put("com.learnenglishwordsapp", Language.ENGLISH);
        packageLanguages.put("com.babbel.mobile.android.eng", Language.ENGLISH);
        packageLanguages.put("com.elky.likekids.enfree", Language.ENGLISH);
        packageLanguages.put("com.wordoftheday.en", Language.ENGLISH);
        packageLanguages.put("air.com.exampleauthor21.fabuloenglish", Language.ENGLISH);
        packageLanguages.put("air.englishforalllearnpro", Language.ENGLISH);
        packageLanguages.put("langame.rivex", Language.ENGLISH);
        packageLanguages.put("talkenglish.com", Language.ENGLISH);
        packageLanguages.put("com.heyclay.abc.en", Language.ENGLISH);
        packageLanguages.put("english.grammar.englishgrammar", Language.ENGLISH);
        packageLanguages.put("com.vocapp.en", Language.ENGLISH);
        packageLanguages.put("com.exampleauthor19.languagebyvideo.lebvt", Language.ENGLISH);
        packageLanguages.put("de.spotlight.wordoftheday.business", Language.ENGLISH);
        packageLanguages.put("de.spotlight.wordoftheday.spotlight", Language.ENGLISH);
        // From here the entries raise germanCount. An entry's place among the runs is only for
        // grouping; the Language argument alone decides which counter it feeds.
        packageLanguages.put("com.speaktribe.speak.learn.german", Language.GERMAN);
        packageLanguages.put("com.topgermanwordsapp", Language.GERMAN);
        packageLanguages.put("com.learngermanfree.learngermanforkids", Language.GERMAN);
        packageLanguages.put("com.funeasylearn.german", Language.GERMAN);
        packageLanguages.put("com.funeasylearn.phrasebook.german", Language.GERMAN);
        packageLanguages.put("com.atistudios.italk.de", Language.GERMAN);
        packageLanguages.put("net.languagecourse.vt.de", Language.GERMAN);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.german.words", Language.GERMAN);
        packageLanguages.put("com.ufo.learngerman", Language.GERMAN);
        packageLanguages.put("com.metalanguage.learngermanfree", Language.GERMAN);
        packageLanguages.put("free.langame_de.rivex", Language.GERMAN);
        packageLanguages.put("com.exampleauthor4.android.learntop300germanwords", Language.GERMAN);
        packageLanguages.put("com.paytopwn.germanword", Language.GERMAN);
        packageLanguages.put("com.goethe.de", Language.GERMAN);
        packageLanguages.put("com.gmail.exampleauthor8.deutschegrammatik", Language.GERMAN);
        packageLanguages.put("com.composapps.woerterbuch", Language.GERMAN);
        packageLanguages.put("com.gmail.exampleauthor8.verben", Language.GERMAN);
        packageLanguages.put("exampleauthor22.pack.lang.de_de", Language.GERMAN);
        packageLanguages.put("com.db.derdiedas", Language.GERMAN);
        packageLanguages.put("com.tenomedia.learngerman", Language.GERMAN);
        packageLanguages.put("com.learninglabs.wordup.german", Language.GERMAN);
        packageLanguages.put("com.wlingua.voc.de", Language.GERMAN);
        packageLanguages.put("german.funny.game.vocabulary.word", Language.GERMAN);
        packageLanguages.put("com.fatiza.germanwords", Language.GERMAN);
        packageLanguages.put("com.bravolang.german", Language.GERMAN);
        packageLanguages.put("com.smartician.wordpic.german", Language.GERMAN);
        packageLanguages.put("com.codegent.apps.learn.german", Language.GERMAN);
        packageLanguages.put("com.wiegehtes.android", Language.GERMAN);
        packageLanguages.put("vn.magik.pronunciation_german", Language.GERMAN);
        packageLanguages.put("com.pocketglow.android.speakeasygermanlite", Language.GERMAN);
        packageLanguages.put("com.tamapps.germanwords", Language.GERMAN);
        packageLanguages.put("hosy.learngermanphrases", Language.GERMAN);
        packageLanguages.put("com.rooh.learn_german", Language.GERMAN);
        packageLanguages.put("com.language.learngerman", Language.GERMAN);
        packageLanguages.put("com.exampleauthor11.germanwordsfree", Language.GERMAN);
        packageLanguages.put("de.spotlight.wordoftheday.deutsch", Language.GERMAN);
        packageLanguages.put("com.learningappgerman", Language.GERMAN);
        packageLanguages.put("com.jernung.infinite.deu", Language.GERMAN);
        packageLanguages.put("com.busuu.android.de", Language.GERMAN);
        packageLanguages.put("exampleauthor9.germanarticlefinder", Language.GERMAN);
        packageLanguages.put("com.mhd.learn.german", Language.GERMAN);
        packageLanguages.put("com.bilinguae.deutsch.vokabular", Language.GERMAN);
        packageLanguages.put("simply.learn.german", Language.GERMAN);
        packageLanguages.put("com.mobisystems.msdict.embedded.wireless.oxford.german", Language.GERMAN);
        packageLanguages.put("com.gonliapps.learngerman", Language.GERMAN);
        packageLanguages.put("com.babbel.mobile.android.de", Language.GERMAN);
        packageLanguages.put("com.vocapp.de", Language.GERMAN);
        packageLanguages.put("com.tvn.enggermanvocs", Language.GERMAN);
        packageLanguages.put("apps.ttksoft.germanvocabulary", Language.GERMAN);
        packageLanguages.put("com.atproduction.germanmaster10000", Language.GERMAN);
        packageLanguages.put("com.kbmobile.german300words2", Language.GERMAN);
        packageLanguages.put("de.phase6.freeversion.beta", Language.GERMAN);
        packageLanguages.put("com.wbasicgermanvocabulary_6831729", Language.GERMAN);
        packageLanguages.put("ns.com.germanforkids", Language.GERMAN);
        packageLanguages.put("works.cheers.edywords.en2ger", Language.GERMAN);
        packageLanguages.put("pl.german.language.widget", Language.GERMAN);
        packageLanguages.put("air.com.exampleauthor21.fabulogerman", Language.GERMAN);
        packageLanguages.put("com.heyclay.abc.de", Language.GERMAN);
        packageLanguages.put("com.dw.learngerman", Language.GERMAN);
        packageLanguages.put("com.dw.bienenretter", Language.GERMAN);
        packageLanguages.put("com.defuncart.funfzigfunfzig", Language.GERMAN);
        // Entries from here raise frenchCount when installed. A package listed here and also in
        // another run would keep only the value of its last put.
        packageLanguages.put("com.learn.common.french.words", Language.FRENCH);
        packageLanguages.put("com.funeasylearn.french6000", Language.FRENCH);
        packageLanguages.put("com.funeasylearn.phrasebook.french", Language.FRENCH);
        packageLanguages.put("com.metalanguage.frenchfree", Language.FRENCH);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.french.words", Language.FRENCH);
        packageLanguages.put("com.gonliapps.learnfrenchfree.game", Language.FRENCH);
        packageLanguages.put("net.languagecourse.vt.fr", Language.FRENCH);
        packageLanguages.put("vt.android.flearn", Language.FRENCH);
        packageLanguages.put("com.atentertainment.frenchconversation", Language.FRENCH);
        packageLanguages.put("pdf.mp3.learn.dialoguefrancaistexteaudio", Language.FRENCH);
        packageLanguages.put("com.paytopwn.frenchword", Language.FRENCH);
        packageLanguages.put("com.exampleauthor10.articuli.lela", Language.FRENCH);
        packageLanguages.put("com.exampleauthor4.android.learntop300frenchwords", Language.FRENCH);
        packageLanguages.put("com.pend_en_sample", Language.FRENCH);
        packageLanguages.put("com.mjbor.frenchword", Language.FRENCH);
        packageLanguages.put("com.frenchlearning", Language.FRENCH);
        packageLanguages.put("com.appdroid.learnfrenchwords", Language.FRENCH);
        packageLanguages.put("free.langame_fr.rivex", Language.FRENCH);
        packageLanguages.put("french.funny.game.vocabulary.word", Language.FRENCH);
        packageLanguages.put("com.language.learnfrench", Language.FRENCH);
        packageLanguages.put("vn.magik.pronunciation_french", Language.FRENCH);
        packageLanguages.put("com.lescapadou.picturespellingfr", Language.FRENCH);
        packageLanguages.put("com.bravolang.french", Language.FRENCH);
        packageLanguages.put("com.belas.belang.french", Language.FRENCH);
        packageLanguages.put("com.codegent.apps.learn.french", Language.FRENCH);
        packageLanguages.put("com.atistudios.ispeak.fr", Language.FRENCH);
        packageLanguages.put("com.raciloni.vocalearn", Language.FRENCH);
        packageLanguages.put("com.appifyltd.easy.french.learn.free", Language.FRENCH);
        packageLanguages.put("com.learninglabs.wordup.french", Language.FRENCH);
        packageLanguages.put("com.rooh.learn_french", Language.FRENCH);
        packageLanguages.put("com.french.zeemish.quick", Language.FRENCH);
        packageLanguages.put("com.tenomedia.learnfrench", Language.FRENCH);
        packageLanguages.put("com.mosalingua.frfree", Language.FRENCH);
        packageLanguages.put("at.lebonmot.learnfrench", Language.FRENCH);
        packageLanguages.put("com.titan.app.francephrases", Language.FRENCH);
        packageLanguages.put("com.smartician.wordpic.french", Language.FRENCH);
        packageLanguages.put("com.babbel.mobile.android.fr", Language.FRENCH);
        packageLanguages.put("fivey.french", Language.FRENCH);
        packageLanguages.put("com.app.grammarfrench", Language.FRENCH);
        packageLanguages.put("zeemish.language.french.learn.vocabs", Language.FRENCH);
        packageLanguages.put("com.ufo.learnfrance", Language.FRENCH);
        packageLanguages.put("com.elky.likekids.frfree", Language.FRENCH);
        packageLanguages.put("com.jernung.infinite.fra", Language.FRENCH);
        packageLanguages.put("gizpark.frenchforkids", Language.FRENCH);
        packageLanguages.put("com.frenchlearningapps.frenchapp.learnfrenchlanguageapp_learnfrenchdictionary", Language.FRENCH);
        packageLanguages.put("exampleauthor22.pack.lang.fr_fr", Language.FRENCH);
        packageLanguages.put("com.innovativelanguage.wordpowerlite.french", Language.FRENCH);
        packageLanguages.put("com.mobisystems.msdict.embedded.wireless.oxford.french", Language.FRENCH);
        packageLanguages.put("com.alma.apprendre.abc123", Language.FRENCH);
        packageLanguages.put("com.silvermoonapps.luvlingualearnfunfrenchlanguage", Language.FRENCH);
        packageLanguages.put("simply.learn.french", Language.FRENCH);
        packageLanguages.put("com.mhd.french.levelone", Language.FRENCH);
        packageLanguages.put("com.exampleauthor12.frenchverbs", Language.FRENCH);
        packageLanguages.put("air.com.voclab.voclabv2fra", Language.FRENCH);
        packageLanguages.put("air.com.exampleauthor21.fabulofrench", Language.FRENCH);
        packageLanguages.put("com.heyclay.abc.fr", Language.FRENCH);
        packageLanguages.put("com.vocapp.fr", Language.FRENCH);
        packageLanguages.put("de.spotlight.wordoftheday.ecoute", Language.FRENCH);
        // Entries from here raise italianCount. Each installed package from this run adds exactly
        // one to that counter, however many other packages of this run are installed.
        packageLanguages.put("net.languagecourse.vt.it", Language.ITALIAN);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.italian.words", Language.ITALIAN);
        packageLanguages.put("com.atistudios.italk.it", Language.ITALIAN);
        packageLanguages.put("com.funeasylearn.italian", Language.ITALIAN);
        packageLanguages.put("com.funeasylearn.phrasebook.italian", Language.ITALIAN);
        packageLanguages.put("com.gonliapps.italian.kids.learn.game", Language.ITALIAN);
        packageLanguages.put("com.metalanguage.learnitalianfree", Language.ITALIAN);
        packageLanguages.put("com.learn.common.italian.words", Language.ITALIAN);
        packageLanguages.put("free.langame_it.rivex", Language.ITALIAN);
        packageLanguages.put("com.titan.app.vn.italianvocabulary", Language.ITALIAN);
        packageLanguages.put("com.wlingua.voc.it", Language.ITALIAN);
        packageLanguages.put("me.devinco.smarteach.it", Language.ITALIAN);
        packageLanguages.put("com.codegent.apps.learn.italian", Language.ITALIAN);
        packageLanguages.put("com.paytopwn.italianword", Language.ITALIAN);
        packageLanguages.put("com.italian.word", Language.ITALIAN);
        packageLanguages.put("com.travel.italian.ru", Language.ITALIAN);
        packageLanguages.put("com.exampleauthor18.learn_italian_vocabulary", Language.ITALIAN);
        packageLanguages.put("com.appdroid.learnitalianwords", Language.ITALIAN);
        packageLanguages.put("com.language.learnitalian", Language.ITALIAN);
        packageLanguages.put("com.apphay.learnitalian", Language.ITALIAN);
        packageLanguages.put("com.learninglabs.wordup.italian", Language.ITALIAN);
        packageLanguages.put("com.kbmobile.italianspeakandhear3", Language.ITALIAN);
        packageLanguages.put("com.kbmobile.italian300words3", Language.ITALIAN);
        packageLanguages.put("com.memwalker.italian", Language.ITALIAN);
        packageLanguages.put("com.bravolang.italian", Language.ITALIAN);
        packageLanguages.put("levelang.italian.lang3", Language.ITALIAN);
        packageLanguages.put("simply.learn.italian", Language.ITALIAN);
        packageLanguages.put("italian.funny.game.vocabulary.word", Language.ITALIAN);
        packageLanguages.put("pl.rosmedia.rozmowkiangwlo", Language.ITALIAN);
        packageLanguages.put("my.italian.free", Language.ITALIAN);
        packageLanguages.put("com.kbmobile.italian300words2", Language.ITALIAN);
        packageLanguages.put("com.kbmobile.italianspeakandhear", Language.ITALIAN);
        packageLanguages.put("air.com.phrasepack.pp_ita", Language.ITALIAN);
        packageLanguages.put("ns.com.italianforkids", Language.ITALIAN);
        packageLanguages.put("com.silvermoonapps.luvlingualearnitalian", Language.ITALIAN);
        packageLanguages.put("air.com.exampleauthor21.fabuloitalian", Language.ITALIAN);
        packageLanguages.put("com.busuu.android.it", Language.ITALIAN);
        packageLanguages.put("com.learnitalianfree.learnitalianfree", Language.ITALIAN);
        packageLanguages.put("com.ancormapps.aprendere.prime.parole", Language.ITALIAN);
        packageLanguages.put("exampleauthor23.italianforkids", Language.ITALIAN);
        packageLanguages.put("de.spotlight.wordoftheday.adesso", Language.ITALIAN);
        // Entries from here raise spanishCount. Keys repeated in this run carry the same SPANISH
        // value, so the table keeps one entry for each of them and a repeated package is counted
        // once.
        packageLanguages.put("air.com.exampleauthor21.fabulospanish", Language.SPANISH);
        packageLanguages.put("com.atistudios.italk.es", Language.SPANISH);
        packageLanguages.put("com.funeasylearn.spanish", Language.SPANISH);
        packageLanguages.put("com.funeasylearn.phrasebook.spanish", Language.SPANISH);
        packageLanguages.put("com.gonliapps.learnspanish", Language.SPANISH);
        packageLanguages.put("net.languagecourse.vt.es", Language.SPANISH);
        packageLanguages.put("com.metalanguage.learnspanishfree", Language.SPANISH);
        packageLanguages.put("asi.education.language.learnspainish", Language.SPANISH);
        packageLanguages.put("ru.poas.spanishwords", Language.SPANISH);
        packageLanguages.put("com.learn.common.spanish.words", Language.SPANISH);
        packageLanguages.put("com.exampleauthor4.android.learntop300spanishwords", Language.SPANISH);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.spanish.castilian.words", Language.SPANISH);
        packageLanguages.put("free.langame_es.rivex", Language.SPANISH);
        packageLanguages.put("com.spanish.word", Language.SPANISH);
        packageLanguages.put("com.zeemish.spanish", Language.SPANISH);
        packageLanguages.put("me.devinco.smarteach.es", Language.SPANISH);
        packageLanguages.put("livos.vocabulary1000spanish", Language.SPANISH);
        packageLanguages.put("com.sevaj.spanish", Language.SPANISH);
        packageLanguages.put("com.mjbor.spanishwords", Language.SPANISH);
        packageLanguages.put("com.silvermoonapps.spanishwordsearchgame", Language.SPANISH);
        packageLanguages.put("com.speaktribe.spanish", Language.SPANISH);
        packageLanguages.put("com.atproduction.spanishmaster10000", Language.SPANISH);
        packageLanguages.put("com.arent.myfirstwordses", Language.SPANISH);
        packageLanguages.put("com.learntoread.spanish", Language.SPANISH);
        packageLanguages.put("com.appdroid.spanishwordswithpictures", Language.SPANISH);
        packageLanguages.put("com.exampleauthor19.languagebyvideo.spanishwordoftheday", Language.SPANISH);
        packageLanguages.put("com.apphay.learnspanish", Language.SPANISH);
        packageLanguages.put("com.exampleauthor11.spanishwordsfree", Language.SPANISH);
        packageLanguages.put("com.contentarcade.learnspanishapp", Language.SPANISH);
        packageLanguages.put("com.titan.app.vn.spanishvocabulary", Language.SPANISH);
        packageLanguages.put("com.codegent.apps.learn.spanish", Language.SPANISH);
        packageLanguages.put("com.myappbooks.spanishwordbook", Language.SPANISH);
        packageLanguages.put("com.wlingua.voc.es", Language.SPANISH);
        packageLanguages.put("com.language.learnspainish", Language.SPANISH);
        packageLanguages.put("exampleauthor22.pack.lang.es_es", Language.SPANISH);
        packageLanguages.put("com.exampleauthor13.android.spanishvocabulary", Language.SPANISH);
        packageLanguages.put("com.mosalingua.esfree", Language.SPANISH);
        packageLanguages.put("funent.wordart.artgeneratorspanish", Language.SPANISH);
        packageLanguages.put("vn.magik.language_courses.es", Language.SPANISH);
        packageLanguages.put("com.bravolang.spanish", Language.SPANISH);
        packageLanguages.put("simply.learn.spanishmex", Language.SPANISH);
        packageLanguages.put("vn.magik.pronunciation_spanish", Language.SPANISH);
        packageLanguages.put("com.ufo.learnspanish", Language.SPANISH);
        packageLanguages.put("air.com.voclab.voclabv2spa", Language.SPANISH);
        packageLanguages.put("com.bilinguae.espanol.vocabulario", Language.SPANISH);
        packageLanguages.put("simply.learn.spanish", Language.SPANISH);
        packageLanguages.put("com.busuu.android.es", Language.SPANISH);
        packageLanguages.put("com.tvn.engspanishvocs", Language.SPANISH);
        packageLanguages.put("com.axidep.spanishwords", Language.SPANISH);
        packageLanguages.put("com.originatorkids.endlessspanish", Language.SPANISH);
        packageLanguages.put("com.rooh.learn_spanish", Language.SPANISH);
        packageLanguages.put("com.paytopwn.spanishword", Language.SPANISH);
        packageLanguages.put("com.mosalingua.esp", Language.SPANISH);
        packageLanguages.put("spanish.funny.game.vocabulary.word", Language.SPANISH);
        packageLanguages.put("com.kbmobile.spanishspeakandhear", Language.SPANISH);
        packageLanguages.put("pl.tweeba.mobile.learning.engesp", Language.SPANISH);
        packageLanguages.put("com.gizpark.exampleauthor17.spanishforkids", Language.SPANISH);
        packageLanguages.put("com.movinapp.spanish.flashcards", Language.SPANISH);
        packageLanguages.put("com.silvermoonapps.luvlingualearnfunspanish", Language.SPANISH);
        packageLanguages.put("com.linguist.es", Language.SPANISH);
        packageLanguages.put("com.vocapp.es", Language.SPANISH);
        packageLanguages.put("org.exampleauthor20.android.vocabulary_demo_es", Language.SPANISH);
        packageLanguages.put("com.exampleauthor19.languagebyvideo.lsbvt", Language.SPANISH);
        packageLanguages.put("com.exampleauthor19.languagebyvideo.spanishwordoftheday", Language.SPANISH);
        packageLanguages.put("com.exampleauthor19.languagebyvideo.lsbv", Language.SPANISH);
        packageLanguages.put("com.spanish.word", Language.SPANISH);
        packageLanguages.put("de.spotlight.wordoftheday.ecos", Language.SPANISH);
        // Entries from here raise portugueseCount. Because lookups are exact after lowercasing, a
        // package name that differs by a single suffix segment from a key here does not match.
        packageLanguages.put("free.langame_pt.rivex", Language.PORTUGUESE);
        packageLanguages.put("net.languagecourse.vt.pt", Language.PORTUGUESE);
        packageLanguages.put("gizpark.portugueseforkids", Language.PORTUGUESE);
        packageLanguages.put("com.bravolang.portuguese", Language.PORTUGUESE);
        packageLanguages.put("com.belas.belang.portuguese", Language.PORTUGUESE);
        packageLanguages.put("com.atistudios.italk.pt", Language.PORTUGUESE);
        packageLanguages.put("com.wlingua.voc.pt", Language.PORTUGUESE);
        packageLanguages.put("com.funeasylearn.portuguese", Language.PORTUGUESE);
        packageLanguages.put("com.titan.app.vn.portuguesvocabulary", Language.PORTUGUESE);
        packageLanguages.put("com.atistudios.italk.brazilian", Language.PORTUGUESE);
        packageLanguages.put("biz.coolforest.lpl.por", Language.PORTUGUESE);
        packageLanguages.put("com.edutechnologies.learnportuguese", Language.PORTUGUESE);
        packageLanguages.put("com.smartician.wordpic.portuguese", Language.PORTUGUESE);
        packageLanguages.put("exampleauthor22.pack.lang.pt_br", Language.PORTUGUESE);
        packageLanguages.put("com.funeasylearn.brazilian", Language.PORTUGUESE);
        packageLanguages.put("com.exampleauthor14.portuguesevocabtutor", Language.PORTUGUESE);
        packageLanguages.put("com.language.learnportuguese", Language.PORTUGUESE);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.portuguese.brazilian.words", Language.PORTUGUESE);
        packageLanguages.put("com.learnportuguese.learnportuguesebrazilfree", Language.PORTUGUESE);
        packageLanguages.put("com.mobisystems.msdict.embedded.wireless.collins.portuguese", Language.PORTUGUESE);
        packageLanguages.put("com.innovativelanguage.wordpowerlite.portuguese", Language.PORTUGUESE);
        packageLanguages.put("simply.learn.portuguese", Language.PORTUGUESE);
        packageLanguages.put("air.com.phrasepack.pp_por", Language.PORTUGUESE);
        packageLanguages.put("com.app.grammarportuguese", Language.PORTUGUESE);
        packageLanguages.put("air.com.llingo.por_l65_trl", Language.PORTUGUESE);
        packageLanguages.put("simply.learn.brazilianportuguese", Language.PORTUGUESE);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.portuguese.european.words", Language.PORTUGUESE);
        packageLanguages.put("com.gonliapps.learnportuguesefree.game", Language.PORTUGUESE);
        packageLanguages.put("com.zeemish.portuguese", Language.PORTUGUESE);
        packageLanguages.put("com.mosalingua.ptfree", Language.PORTUGUESE);
        packageLanguages.put("com.diloyalearn.learnportuguese", Language.PORTUGUESE);
        packageLanguages.put("com.exampleauthor11.speakportuguesefree", Language.PORTUGUESE);
        packageLanguages.put("com.learnportuguese.learnportuguesefreeoffline", Language.PORTUGUESE);
        packageLanguages.put("com.silvermoonapps.luvlingualearnportuguese", Language.PORTUGUESE);
        packageLanguages.put("com.goethe.pt", Language.PORTUGUESE);
        packageLanguages.put("com.metalanguage.learnportuguesefree", Language.PORTUGUESE);
        packageLanguages.put("com.scriptumtranslations.portuguesegrammar", Language.PORTUGUESE);
        packageLanguages.put("com.eduven.ld.lang.portuguese", Language.PORTUGUESE);
        packageLanguages.put("com.tac.talkportuguese", Language.PORTUGUESE);
        packageLanguages.put("com.babbel.mobile.android.pt", Language.PORTUGUESE);
        packageLanguages.put("com.busuu.android.pt", Language.PORTUGUESE);
        packageLanguages.put("com.tvn.engportuguesephrases", Language.PORTUGUESE);
        packageLanguages.put("com.kbmobile.portugalspeakandhear", Language.PORTUGUESE);
        packageLanguages.put("com.learnbrazilian.learnbrazilianportuguese", Language.PORTUGUESE);
        packageLanguages.put("com.atistudios.duospeak.brazilian", Language.PORTUGUESE);
        packageLanguages.put("com.atentertainment.speakportuguese", Language.PORTUGUESE);
        packageLanguages.put("org.exampleauthor20.android.conjugator_demo_pt", Language.PORTUGUESE);
        packageLanguages.put("learn.brazilian.free", Language.PORTUGUESE);
        packageLanguages.put("com.fibogame.portuguesedictionary", Language.PORTUGUESE);
        packageLanguages.put("com.goethe.px", Language.PORTUGUESE);
        packageLanguages.put("com.jernung.infinite.por", Language.PORTUGUESE);
        packageLanguages.put("com.contentarcade.learnportugueseapp", Language.PORTUGUESE);
        packageLanguages.put("com.codepro.learnbrazilian", Language.PORTUGUESE);
        // Entries from here raise polishCount when the matching package is installed.
        packageLanguages.put("com.atistudios.italk.pl", Language.POLISH);
        packageLanguages.put("pl.rosmedia.rozmowkiangpol", Language.POLISH);
        packageLanguages.put("com.funeasylearn.phrasebook.polish", Language.POLISH);
        packageLanguages.put("net.languagecourse.vt.pl", Language.POLISH);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.polish.words", Language.POLISH);
        packageLanguages.put("com.language.learnpolish", Language.POLISH);
        packageLanguages.put("free.langame_pl.rivex", Language.POLISH);
        packageLanguages.put("com.learn.polish.translator", Language.POLISH);
        packageLanguages.put("pl.tweeba.mobile.conversation.engpl", Language.POLISH);
        packageLanguages.put("com.ga1.inwords", Language.POLISH);
        packageLanguages.put("com.funeasylearn.polish", Language.POLISH);
        packageLanguages.put("simply.learn.polish", Language.POLISH);
        packageLanguages.put("com.speak.learnpolishfree", Language.POLISH);
        packageLanguages.put("com.nemoapps.android.polish", Language.POLISH);
        packageLanguages.put("pl.tweeba.mobile.conversation.engpl.free", Language.POLISH);
        packageLanguages.put("eplusmoment.ps.pop", Language.POLISH);
        packageLanguages.put("com.metalanguage.learnpolishfree", Language.POLISH);
        packageLanguages.put("asi.education.language.learnpolish", Language.POLISH);
        packageLanguages.put("com.babbel.mobile.android.pl", Language.POLISH);
        packageLanguages.put("com.exampleauthor11apps.speakpolishfree", Language.POLISH);
        packageLanguages.put("com.atistudios.duospeak.pl", Language.POLISH);
        packageLanguages.put("pl.tweeba.mobile.learning.uapl", Language.POLISH);
        packageLanguages.put("com.goethe.pl", Language.POLISH);
        packageLanguages.put("com.fibogame.polishdictionary", Language.POLISH);
        packageLanguages.put("com.edutechnologies.learnpolish", Language.POLISH);
        packageLanguages.put("polish.funny.game.vocabulary.word", Language.POLISH);
        packageLanguages.put("com.overpass.polishbubblebathlite", Language.POLISH);
        packageLanguages.put("com.fasoftltd.enpl.full.b", Language.POLISH);
        packageLanguages.put("air.com.phrasepack.pp_pol", Language.POLISH);
        packageLanguages.put("com.tvn.engpolishphrases", Language.POLISH);
        packageLanguages.put("kuma.lingocards.polish", Language.POLISH);
        packageLanguages.put("ru.ookamikb.speakasappo", Language.POLISH);
        packageLanguages.put("com.andropenoffice.extensions.lang.pl", Language.POLISH);
        packageLanguages.put("com.defuncart.polnapol", Language.POLISH);
        // Entries from here raise romanianCount. This run is one of the shorter ones, but run
        // length has no weight of its own; only the number of matching packages actually installed
        // counts.
        packageLanguages.put("com.atistudios.italk.ro", Language.ROMANIAN);
        packageLanguages.put("simply.learn.romanian", Language.ROMANIAN);
        packageLanguages.put("com.funeasylearn.romanian", Language.ROMANIAN);
        packageLanguages.put("com.learn.romanian.language", Language.ROMANIAN);
        packageLanguages.put("com.funeasylearn.phrasebook.romanian", Language.ROMANIAN);
        packageLanguages.put("com.language.learnromanian", Language.ROMANIAN);
        packageLanguages.put("com.metalanguage.learnromanianfree", Language.ROMANIAN);
        packageLanguages.put("com.eduven.ld.lang.romanian", Language.ROMANIAN);
        packageLanguages.put("net.languagecourse.vt.ro", Language.ROMANIAN);
        packageLanguages.put("com.goethe.ro", Language.ROMANIAN);
        packageLanguages.put("com.nemoapps.android.romanian", Language.ROMANIAN);
        packageLanguages.put("com.atistudios.duospeak.ro", Language.ROMANIAN);
        packageLanguages.put("com.tac.talkromanian", Language.ROMANIAN);
        packageLanguages.put("mylangs.romanian.me9", Language.ROMANIAN);
        packageLanguages.put("com.edutechnologies.learnromanian", Language.ROMANIAN);
        packageLanguages.put("com.innovativelanguage.wordpowerlite.romanian", Language.ROMANIAN);
        // Entries from here raise bulgarianCount when installed.
        packageLanguages.put("com.atistudios.mondly.bg", Language.BULGARIAN);
        packageLanguages.put("simply.learn.bulgarian", Language.BULGARIAN);
        packageLanguages.put("com.funeasylearn.phrasebook.bulgarian", Language.BULGARIAN);
        packageLanguages.put("com.ca.learn.bulgarian", Language.BULGARIAN);
        packageLanguages.put("net.languagecourse.vt.bg", Language.BULGARIAN);
        packageLanguages.put("com.bulgarianbyabrit", Language.BULGARIAN);
        packageLanguages.put("com.language.learnbulgarian", Language.BULGARIAN);
        packageLanguages.put("com.goethe.bg", Language.BULGARIAN);
        packageLanguages.put("asi.education.language.learnbulgarian", Language.BULGARIAN);
        packageLanguages.put("com.metalanguage.learnbulgarianfree", Language.BULGARIAN);
        packageLanguages.put("com.edutechnologies.learnbulgarian", Language.BULGARIAN);
        packageLanguages.put("air.com.exampleauthor21.fabulobulgarian", Language.BULGARIAN);
        packageLanguages.put("com.duo_language.bulgarian_learning", Language.BULGARIAN);
        packageLanguages.put("com.exampleauthor11.speakbulgarianfree", Language.BULGARIAN);
        // Entries from here raise turkishCount when the matching package is installed.
        packageLanguages.put("com.atistudios.italk.tr", Language.TURKISH);
        packageLanguages.put("com.metalanguage.learnturkishfree", Language.TURKISH);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.turkish.words", Language.TURKISH);
        packageLanguages.put("com.tac.talkturkish", Language.TURKISH);
        packageLanguages.put("com.language.learnturkish", Language.TURKISH);
        packageLanguages.put("com.learn.turkish.language", Language.TURKISH);
        packageLanguages.put("com.turkishphrases.learnturkishforfree", Language.TURKISH);
        packageLanguages.put("com.funeasylearn.turkish", Language.TURKISH);
        packageLanguages.put("com.edutechnologies.learnturkish", Language.TURKISH);
        packageLanguages.put("com.venox.learnturkish", Language.TURKISH);
        packageLanguages.put("com.exampleauthor15.appone", Language.TURKISH);
        packageLanguages.put("com.bravolang.turkish", Language.TURKISH);
        packageLanguages.put("simply.learn.turkish", Language.TURKISH);
        packageLanguages.put("com.funeasylearn.phrasebook.turkish", Language.TURKISH);
        packageLanguages.put("com.diloyalearn.learnturkish", Language.TURKISH);
        packageLanguages.put("com.learn.common.turkish.words", Language.TURKISH);
        packageLanguages.put("net.languagecourse.vt.tr", Language.TURKISH);
        packageLanguages.put("com.nemoapps.android.turkish", Language.TURKISH);
        packageLanguages.put("asi.education.language.learnturkish", Language.TURKISH);
        packageLanguages.put("com.exampleauthor11.speakturkishfree", Language.TURKISH);
        packageLanguages.put("com.neptune.handsonturkish", Language.TURKISH);
        packageLanguages.put("com.speaktr", Language.TURKISH);
        packageLanguages.put("turkish.funny.game.vocabulary.word", Language.TURKISH);
        packageLanguages.put("com.babbel.mobile.android.tr", Language.TURKISH);
        packageLanguages.put("com.alrwabee.learnturkishfree", Language.TURKISH);
        packageLanguages.put("com.exampleauthor18.learn_bodyparts_turkish", Language.TURKISH);
        packageLanguages.put("gizpark.turkishforkids", Language.TURKISH);
        packageLanguages.put("com.goethe.tr", Language.TURKISH);
        packageLanguages.put("uk.co.oxola.learnturkish", Language.TURKISH);
        packageLanguages.put("com.innovativelanguage.wordpowerlite.turkish", Language.TURKISH);
        packageLanguages.put("air.com.exampleauthor21.fabuloturkish", Language.TURKISH);
        packageLanguages.put("com.overpass.turkishbubblebathlite", Language.TURKISH);
        packageLanguages.put("com.atistudios.duospeak.tr", Language.TURKISH);
        packageLanguages.put("learn.turkish.free", Language.TURKISH);
        packageLanguages.put("com.alrwabee.learnturkisharabicconversationfree", Language.TURKISH);
        packageLanguages.put("air.com.phrasepack.pp_tur", Language.TURKISH);
        packageLanguages.put("com.tvn.engturkishphrases", Language.TURKISH);
        packageLanguages.put("ru.ookamikb.speakasaptr", Language.TURKISH);
        packageLanguages.put("com.ancorma.primeraspalabrastr", Language.TURKISH);
        packageLanguages.put("ns.com.turkishforkids", Language.TURKISH);
        // Entries from here raise russianCount. Like every run, this one only feeds the counting
        // step; it has no bearing on the country fallback.
        packageLanguages.put("com.atistudios.italk.ru", Language.RUSSIAN);
        packageLanguages.put("com.sfy.teachrussianbeginner.teachrussianbeginner", Language.RUSSIAN);
        packageLanguages.put("com.ufo.learnrussian", Language.RUSSIAN);
        packageLanguages.put("com.language.learnrussian", Language.RUSSIAN);
        packageLanguages.put("com.rooh.learn_russian", Language.RUSSIAN);
        packageLanguages.put("pl.rosmedia.rozmowkiangrus", Language.RUSSIAN);
        packageLanguages.put("com.bravolang.russian", Language.RUSSIAN);
        packageLanguages.put("com.metaboloid.boneup.android.ruen", Language.RUSSIAN);
        packageLanguages.put("com.ca.learn.russian.language", Language.RUSSIAN);
        packageLanguages.put("free.langame_ru.rivex", Language.RUSSIAN);
        packageLanguages.put("com.ignes.russianwords", Language.RUSSIAN);
        packageLanguages.put("com.exampleauthor4.android.learntop300russianwords", Language.RUSSIAN);
        packageLanguages.put("com.funeasylearn.russian", Language.RUSSIAN);
        packageLanguages.put("simply.learn.russian", Language.RUSSIAN);
        packageLanguages.put("net.languagecourse.vt.ru", Language.RUSSIAN);
        packageLanguages.put("com.funeasylearn.phrasebook.russian", Language.RUSSIAN);
        packageLanguages.put("com.russian.learn.in.conversations", Language.RUSSIAN);
        packageLanguages.put("com.silvermoonapps.learnrussianluvlingua", Language.RUSSIAN);
        packageLanguages.put("com.babbel.mobile.android.ru", Language.RUSSIAN);
        packageLanguages.put("com.languagedrops.drops.learn.learning.speak.language.russian.cyrillic.words", Language.RUSSIAN);
        packageLanguages.put("com.tenomedia.learnrussian", Language.RUSSIAN);
        packageLanguages.put("com.codegent.apps.learn.russian", Language.RUSSIAN);
        packageLanguages.put("com.eduven.ld.lang.russian", Language.RUSSIAN);
        packageLanguages.put("com.startlernrussian.rt", Language.RUSSIAN);
        packageLanguages.put("com.mosalingua.rulite", Language.RUSSIAN);
        packageLanguages.put("com.atistudios.duospeak.ru", Language.RUSSIAN);
        packageLanguages.put("com.tvn.engrussianphrases", Language.RUSSIAN);
        packageLanguages.put("vn.magik.language_courses.ru", Language.RUSSIAN);
        packageLanguages.put("my.flash.cards", Language.RUSSIAN);
        packageLanguages.put("com.elky.likekids.rufree", Language.RUSSIAN);
        packageLanguages.put("eplusmoment.ps.rup", Language.RUSSIAN);
        packageLanguages.put("com.exampleauthor2.poliglot16.enru", Language.RUSSIAN);
        packageLanguages.put("com.exampleauthor11apps.speakrussianfree", Language.RUSSIAN);
        packageLanguages.put("com.learnrussianforbeginners.learnrussianforkids", Language.RUSSIAN);
        packageLanguages.put("com.jquiz.russian", Language.RUSSIAN);
        packageLanguages.put("cc.sensuslingua", Language.RUSSIAN);
        packageLanguages.put("com.nemoapps.android.russian", Language.RUSSIAN);
        packageLanguages.put("com.learn.common.russian.words", Language.RUSSIAN);
        packageLanguages.put("com.innovativelanguage.wordpowerlite.russian", Language.RUSSIAN);
        packageLanguages.put("com.goethe.ru", Language.RUSSIAN);
        packageLanguages.put("com.mobisystems.msdict.embedded.wireless.oxford.russian", Language.RUSSIAN);
        packageLanguages.put("com.diloyalearn.learnrussian", Language.RUSSIAN);
        packageLanguages.put("com.gizpark.exampleauthor17.russianforkids", Language.RUSSIAN);
        packageLanguages.put("asi.education.language.learnrussian", Language.RUSSIAN);
        packageLanguages.put("com.luvlingua.learnrussianpro", Language.RUSSIAN);
        packageLanguages.put("com.russianlearnsyou", Language.RUSSIAN);
        packageLanguages.put("air.exampleauthor16.temel1", Language.RUSSIAN);
        packageLanguages.put("com.jernung.infinite.rus", Language.RUSSIAN);
        // The last run; its entries raise ukrainianCount. The table is complete once this run
        // finishes, before any instance exists, so detectLanguage never sees a partly filled
        // table.
        packageLanguages.put("com.atistudios.mondly.ua", Language.UKRAINIAN);
        packageLanguages.put("simply.learn.ukrainian", Language.UKRAINIAN);
        packageLanguages.put("free.langame_ua.rivex", Language.UKRAINIAN);
        packageLanguages.put("com.funeasylearn.ukrainian", Language.UKRAINIAN);
        packageLanguages.put("com.goethe.uk", Language.UKRAINIAN);
        packageLanguages.put("com.codepro.learnukrainian", Language.UKRAINIAN);
        packageLanguages.put("net.languagecourse.vt.uk", Language.UKRAINIAN);
        packageLanguages.put("com.metalanguage.learnukrainianfree", Language.UKRAINIAN);
        packageLanguages.put("air.com.phrasepack.pp_ukr", Language.UKRAINIAN);
        packageLanguages.put("com.pocketglow.android.speakeasyukrainianlite", Language.UKRAINIAN);
        packageLanguages.put("ns.com.ukrainianforkids", Language.UKRAINIAN);
        packageLanguages.put("com.appsfavs.learn.ukrainian", Language.UKRAINIAN);
        packageLanguages.put("air.com.llingo.ukr_l65_trl", Language.UKRAINIAN);
    }

    /**
     * Returns a Language chosen first by counting installed packages found in packageLanguages.
     * Only if that finds none does it use the locale's country code. It returns null if both give
     * nothing or if anything throws. It writes nothing outside its own locals, so calling it
     * repeatedly is harmless, and each call reflects the packages and locale at that moment. The
     * whole body sits in one try block, so a failure at any step ends in the catch below and never
     * propagates to the caller.
     */
    public Language detectLanguage() {
        try {
            // The PackageManager comes from the base-class context. If getContext() returned null
            // here, the resulting NullPointerException would be caught below and the method would
            // return null.
            PackageManager pm = getContext().getPackageManager();
            // Flag value 0 asks for plain ApplicationInfo records with no optional extra data,
            // which is enough because the loop reads only packageName. On newer Android releases
            // the returned list holds only the packages the platform lets this app see, so the
            // counts below are taken over that visible set.
            final List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            // An explicit Iterator over the returned list. The loop only reads entries through it
            // and never removes any, so the list itself is left untouched.
            Iterator<ApplicationInfo> iterator = packages.iterator();

            // The current leader. It stays null until the first table match, and it is that null,
            // not a zero count, that later sends control into the country fallback.
            Language language = null;

            // One counter per Language that appears in the table. Each starts at zero and only
            // ever grows, by one per installed package that maps to its language.
            int englishCount = 0;
            // The highest per-language count reached so far. Invariant: while language is null
            // this is 0; once a match has occurred it equals the counter of the language held in
            // language. Every branch below compares against this shared value, not against its own
            // earlier count.
            int mostPopularCount = 0;
            int germanCount = 0;
            int frenchCount = 0;
            int italianCount = 0;
            int spanishCount = 0;
            int portugueseCount = 0;
            int polishCount = 0;
            int romanianCount = 0;
            int bulgarianCount = 0;
            int turkishCount = 0;
            int russianCount = 0;
            int ukrainianCount = 0;

            // Pick the language with the most known learning apps installed
            while (iterator.hasNext()) {
                // Each element describes one installed package as returned by the PackageManager.
                ApplicationInfo applicationInfo = iterator.next();
                // Null records, null names and zero-length names are skipped. As a result,
                // toLowerCase never runs on a null name and the map lookup below always receives a
                // real string.
                if (applicationInfo != null && applicationInfo.packageName != null && applicationInfo.packageName.length() > 0) {
                    // Lowercasing the installed name makes the match ignore case on that side.
                    // Table keys are stored as written, so only lowercase keys can ever equal the
                    // result.
                    String packageName = applicationInfo.packageName.toLowerCase();

                    // HashMap.get returns null for any name not in the table. Such a package adds
                    // nothing to any count and cannot change the leader.
                    Language packageLanguage = packageLanguages.get(packageName);
                    // Only packages found in the table reach the counting branches. A device with
                    // no listed package leaves every counter at 0 and language at null.
                    if (packageLanguage != null) {
                        // Each branch of this chain follows the same steps. It raises the matched
                        // language's counter and makes that language the leader only if the new
                        // count strictly exceeds mostPopularCount. Because the comparison is
                        // strict, a language that merely ties the leader does not take over; the
                        // first language to reach a count keeps it. Example, in iteration order
                        // English app, German app, German app: English 1 > 0 makes ENGLISH leader
                        // with max 1; German 1 is not > 1, so ENGLISH stays; German 2 > 1 makes
                        // GERMAN leader with max 2.
                        if (packageLanguage == Language.ENGLISH) {
                            englishCount++;
                            // Example with ties: with one English app listed before one German
                            // app, English reaches 1 first and becomes leader. German's 1 is not
                            // greater than 1, so ENGLISH is returned. Which language wins a tie
                            // therefore depends on the order in which getInstalledApplications
                            // lists the packages.
                            if (englishCount > mostPopularCount) {
                                language = Language.ENGLISH;
                                // Recording the new maximum here keeps the invariant on
                                // mostPopularCount. Without it, a later language with a lower
                                // count could still overtake the leader.
                                mostPopularCount = englishCount;
                            }
                        } else if (packageLanguage == Language.GERMAN) {
                            // The same three steps as the English branch: count, compare with the
                            // shared maximum, and take the lead only on a strict increase.
                            germanCount++;
                            // Example: with three English apps installed before two German ones,
                            // germanCount reaches 2 but mostPopularCount is 3, so 2 > 3 fails and
                            // ENGLISH stays the leader.
                            if (germanCount > mostPopularCount) {
                                language = Language.GERMAN;
                                mostPopularCount = germanCount;
                            }
                        } else if (packageLanguage == Language.FRENCH) {
                            // A French match counts here. The leader switches to FRENCH only once
                            // frenchCount passes every other language's count seen so far.
                            frenchCount++;
                            if (frenchCount > mostPopularCount) {
                                language = Language.FRENCH;
                                mostPopularCount = frenchCount;
                            }
                        } else if (packageLanguage == Language.ITALIAN) {
                            // Italian matches count here under the same strict-greater rule
                            // against the shared maximum.
                            italianCount++;
                            if (italianCount > mostPopularCount) {
                                language = Language.ITALIAN;
                                mostPopularCount = italianCount;
                            }
                        } else if (packageLanguage == Language.SPANISH) {
                            // Spanish matches count here. A package repeated in the table is still
                            // counted once, since the installed list yields each name once and the
                            // map holds one entry for it.
                            spanishCount++;
                            if (spanishCount > mostPopularCount) {
                                language = Language.SPANISH;
                                mostPopularCount = spanishCount;
                            }
                        } else if (packageLanguage == Language.PORTUGUESE) {
                            // Portuguese matches count here under the same rule.
                            portugueseCount++;
                            if (portugueseCount > mostPopularCount) {
                                language = Language.PORTUGUESE;
                                mostPopularCount = portugueseCount;
                            }
                        } else if (packageLanguage == Language.POLISH) {
                            // Polish matches count here under the same rule.
                            polishCount++;
                            if (polishCount > mostPopularCount) {
                                language = Language.POLISH;
                                mostPopularCount = polishCount;
                            }
                        } else if (packageLanguage == Language.ROMANIAN) {
                            // Romanian matches count here. Example: one Romanian app listed before
                            // one Polish app leaves ROMANIAN as leader, because the Polish count
                            // of 1 does not exceed the maximum of 1.
                            romanianCount++;
                            if (romanianCount > mostPopularCount) {
                                language = Language.ROMANIAN;
                                mostPopularCount = romanianCount;
                            }
                        } else if (packageLanguage == Language.BULGARIAN) {
                            // Bulgarian matches count here under the same rule.
                            bulgarianCount++;
                            if (bulgarianCount > mostPopularCount) {
                                language = Language.BULGARIAN;
                                mostPopularCount = bulgarianCount;
                            }
                        } else if (packageLanguage == Language.TURKISH) {
                            // Turkish matches count here under the same rule.
                            turkishCount++;
                            if (turkishCount > mostPopularCount) {
                                language = Language.TURKISH;
                                mostPopularCount = turkishCount;
                            }
                        } else if (packageLanguage == Language.RUSSIAN) {
                            // Russian matches count here under the same rule.
                            russianCount++;
                            if (russianCount > mostPopularCount) {
                                language = Language.RUSSIAN;
                                mostPopularCount = russianCount;
                            }
                        } else if (packageLanguage == Language.UKRAINIAN) {
                            // The last branch of the chain. A Language value outside these twelve
                            // branches would be found by the lookup but counted nowhere. Every
                            // value put into the table is one of the twelve, so every match lands
                            // in exactly one branch.
                            ukrainianCount++;
                            if (ukrainianCount > mostPopularCount) {
                                language = Language.UKRAINIAN;
                                mostPopularCount = ukrainianCount;
                            }
                        }
                    }
                }
            }

            // No known apps installed: guess from the device's country
            if (language == null) {
                // Reached only when no installed package matched. Reads the country of the
                // configuration's locale. Locale.getCountry returns an uppercase ISO 3166
                // two-letter code or a numeric area code, and the switch compares exact strings.
                // Only the uppercase two-letter codes written below can therefore match an arm. If
                // the configuration's locale were null, the resulting NullPointerException would
                // be caught below and null returned.
                final String localeCountryName = getContext().getResources().getConfiguration().locale.getCountry();
                // A switch on a null String throws NullPointerException, so this check keeps a
                // null code away from the switch. In that case language stays null and is returned
                // as is.
                if (localeCountryName != null) {
                    // Each group of stacked labels falls through to one assignment followed by a
                    // break, so no group runs into another group's assignment. Several groups
                    // assign the same Language independently. A code that appears in no group
                    // reaches default and leaves language null.
                    switch (localeCountryName) {
                        // Example: a device whose country is "RU" and which has no listed package
                        // installed falls through these labels to the single assignment, and the
                        // method returns ENGLISH.
                        case "RU":
                        case "UA":
                        case "BY":
                        case "MD":
                        case "EE":
                        case "LV":
                        case "LT":
                        case "GE":
                        case "KZ":
                        case "TJ":
                        case "AM":
                        case "AZ":
                        case "UZ":
                        case "KG":
                        case "TM":
                            // The break ends the switch right after this assignment; without it,
                            // control would fall into the next group's assignment, which here
                            // would assign the same value anyway.
                            language = Language.ENGLISH;
                            break;
                        // Example: country "DE" with no matched packages reaches this group and
                        // yields ENGLISH, the same value as the group above but assigned
                        // separately.
                        case "PT":
                        case "ES":
                        case "FR":
                        case "MC":
                        case "AD":
                        case "BE":
                        case "NL":
                        case "DE":
                        case "CH":
                        case "LI":
                        case "AT":
                        case "IT":
                        case "PL":
                        case "CZ":
                        case "HU":
                        case "SK":
                        case "RO":
                        case "GR":
                        case "MT":
                        case "CY":
                        case "TR":
                            // Example: "PL" lands here and yields ENGLISH. Having Polish apps
                            // installed would not lead here, since this switch only runs when the
                            // app count found nothing.
                            language = Language.ENGLISH;
                            break;
                        // Example: a device with country "SE" and no listed packages installed
                        // reaches this group and gets SPANISH.
                        case "GB":
                        case "IE":
                        case "IS":
                        case "DK":
                        case "NO":
                        case "SE":
                        case "FI":
                            // Without this break, "GB" and the other codes of this group would
                            // fall into the next group and end up with GERMAN instead of SPANISH.
                            language = Language.SPANISH;
                            break;
                        // Example: "BG" lands here and yields GERMAN. The country switch never
                        // returns BULGARIAN; that value can only come from the app count.
                        case "SI":
                        case "HR":
                        case "BA":
                        case "RS":
                        case "ME":
                        case "BG":
                        case "AL":
                        case "MK":
                            language = Language.GERMAN;
                            break;
                        // A one-code arm: only "LU" reaches this FRENCH assignment.
                        case "LU":
                            language = Language.FRENCH;
                            break;
                        // Example: "AE" reaches this group and yields ENGLISH.
                        case "SY":
                        case "IQ":
                        case "JO":
                        case "SA":
                        case "KW":
                        case "QA":
                        case "BH":
                        case "AE":
                        case "OM":
                        case "YE":
                            language = Language.ENGLISH;
                            break;
                        // Example: "PK" reaches this group and yields FRENCH.
                        case "IR":
                        case "AF":
                        case "PK":
                            language = Language.FRENCH;
                            break;
                        // A one-code arm: only "IL" reaches this SPANISH assignment.
                        case "IL":
                            language = Language.SPANISH;
                            break;
                        // Example: "JP" reaches this group and yields ENGLISH.
                        case "MN":
                        case "CN":
                        case "MO":
                        case "HK":
                        case "KP":
                        case "KR":
                        case "JP":
                        case "IN":
                        case "TH":
                        case "VN":
                        case "LA":
                        case "KH":
                        case "TW":
                            language = Language.ENGLISH;
                            break;
                        // Example: "PH" reaches this group and yields SPANISH.
                        case "NP":
                        case "BT":
                        case "BD":
                        case "MM":
                        case "PH":
                            language = Language.SPANISH;
                            break;
                        // Example: "SG" reaches this group and yields FRENCH.
                        case "LK":
                        case "MY":
                        case "SG":
                            language = Language.FRENCH;
                            break;
                        // Example: "MX" reaches this group and yields ENGLISH.
                        case "MX":
                        case "HT":
                        case "DO":
                        case "GT":
                        case "HN":
                        case "NI":
                        case "CU":
                            language = Language.ENGLISH;
                            break;
                        // Example: a device whose country is "US" and which has no listed package
                        // installed gets SPANISH from this group.
                        case "US":
                        case "BS":
                        case "KY":
                        case "PR":
                        case "JM":
                        case "BZ":
                            language = Language.SPANISH;
                            break;
                        // Example: "CA" reaches this group and yields FRENCH.
                        case "CA":
                        case "DM":
                            language = Language.FRENCH;
                            break;
                        // Example: "BR" reaches this group and yields ENGLISH. The only way to get
                        // PORTUGUESE is a matched installed package, never the country alone.
                        case "BR":
                        case "AR":
                        case "CL":
                        case "CO":
                        case "PE":
                        case "UY":
                        case "PY":
                        case "EC":
                        case "TT":
                        case "SR":
                        case "GF":
                        case "VE":
                        case "PA":
                        case "CR":
                        case "BO":
                            language = Language.ENGLISH;
                            break;
                        // A one-code arm: only "GY" reaches this SPANISH assignment.
                        case "GY":
                            language = Language.SPANISH;
                            break;
                        // Example: "AU" reaches this group and yields FRENCH.
                        case "AU":
                        case "FJ":
                        case "VU":
                        case "SB":
                            language = Language.FRENCH;
                            break;
                        // Example: "NZ" reaches this group and yields SPANISH.
                        case "NZ":
                        case "PG":
                            language = Language.SPANISH;
                            break;
                        // Example: "ID" reaches this group and yields ENGLISH.
                        case "ID":
                        case "NC":
                            language = Language.ENGLISH;
                            break;
                        // Example: "EG" reaches this group and yields ENGLISH.
                        case "MA":
                        case "DZ":
                        case "TN":
                        case "LY":
                        case "EG":
                        case "EH":
                        case "MR":
                        case "ML":
                        case "NE":
                        case "TD":
                        case "SN":
                        case "GN":
                        case "GW":
                        case "CI":
                        case "BF":
                        case "TG":
                        case "BJ":
                        case "CM":
                        case "CF":
                        case "GA":
                        case "CG":
                        case "CD":
                        case "AO":
                        case "MZ":
                        case "MG":
                        case "DJ":
                        case "SO":
                            language = Language.ENGLISH;
                            break;
                        // Example: "ZA" reaches this group and yields FRENCH.
                        case "GM":
                        case "SL":
                        case "LR":
                        case "GH":
                        case "NG":
                        case "ER":
                        case "ET":
                        case "SD":
                        case "UG":
                        case "KE":
                        case "RW":
                        case "TZ":
                        case "ZM":
                        case "MW":
                        case "ZW":
                        case "BW":
                        case "LS":
                        case "ZA":
                            language = Language.FRENCH;
                            break;
                        // A one-code arm: only "NA" reaches this GERMAN assignment.
                        case "NA":
                            language = Language.GERMAN;
                            break;
                        // Codes in no arm, including numeric area codes and any lowercase
                        // spelling, leave language null, and that null is returned to the caller.
                        default:
                            break;
                    }
                }
            }

            // At this point language holds the app-count leader, or, when there was none, the
            // value from the matching country arm, or null if the country matched no arm or was
            // null.
            return language;
        } catch (Throwable e) {
            // Catching Throwable covers every exception and Error thrown anywhere in the try, from
            // the package query through the locale lookup. The throwable is passed to
            // Log2.reportFormatted before the method returns.
            Log2.reportFormatted(e);
            // The caller receives the same null as for a device with no match. A null result
            // therefore does not tell the caller whether detection found nothing or failed.
            return null;
        }
    }
}
