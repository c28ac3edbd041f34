/*
 * Stand-in for the app's own native library (libbrivoza), which can't be had: the JNI side of
 * club.brivoza.learn.words.data.content.sources.jni.api.Bridge. It holds a small course of its
 * own, in the twelve languages the course supports: a lesson on each of the seven levels (the
 * rows of f), five words in each lesson and five phrases straight under the first five levels (the
 * rows of g). Entries are "word;reading;extra" in English and "word;extra" elsewhere, joined by
 * '|': the 35 words, the 5 phrases, then the 7 lesson titles.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define LESSONS 7
#define WORDS 35
#define PHRASES 5
#define LESSON_ID 2000000000000000000LL
#define CARD_ID 3000000000000000000LL

static const char *const ENTRIES[][2] = {
    { "en", "cat;kæt;|dog;dɒɡ;|house;haʊs;|water;ˈwɔːtə;|bread;bred;|book;bʊk;|friend;frend;|city;ˈsɪti;|sun;sʌn;|milk;mɪlk;|apple;ˈæpl;|school;skuːl;|car;kɑː;|tree;triː;|day;deɪ;|window;ˈwɪndəʊ;|mother;ˈmʌðə;|father;ˈfɑːðə;|money;ˈmʌni;|street;striːt;|work;wɜːk;|time;taɪm;|river;ˈrɪvə;|sea;siː;|fire;ˈfaɪə;|moon;muːn;|night;naɪt;|name;neɪm;|hand;hænd;|world;wɜːld;|question;ˈkwestʃən;|answer;ˈɑːnsə;|mountain;ˈmaʊntɪn;|heart;hɑːt;|flower;ˈflaʊə;|good morning;ɡʊd ˈmɔːnɪŋ;|thank you;θæŋk juː;|good night;ɡʊd naɪt;|see you;siː juː;|welcome;ˈwelkəm;|Lesson 1;;|Lesson 2;;|Lesson 3;;|Lesson 4;;|Lesson 5;;|Lesson 6;;|Lesson 7;;" },
    { "ru", "кошка;|собака;|дом;|вода;|хлеб;|книга;|друг;|город;|солнце;|молоко;|яблоко;|школа;|машина;|дерево;|день;|окно;|мать;|отец;|деньги;|улица;|работа;|время;|река;|море;|огонь;|луна;|ночь;|имя;|рука;|мир;|вопрос;|ответ;|гора;|сердце;|цветок;|доброе утро;|спасибо;|спокойной ночи;|до встречи;|добро пожаловать;|Урок 1;|Урок 2;|Урок 3;|Урок 4;|Урок 5;|Урок 6;|Урок 7;" },
    { "de", "Katze;|Hund;|Haus;|Wasser;|Brot;|Buch;|Freund;|Stadt;|Sonne;|Milch;|Apfel;|Schule;|Auto;|Baum;|Tag;|Fenster;|Mutter;|Vater;|Geld;|Straße;|Arbeit;|Zeit;|Fluss;|Meer;|Feuer;|Mond;|Nacht;|Name;|Hand;|Welt;|Frage;|Antwort;|Berg;|Herz;|Blume;|guten Morgen;|danke;|gute Nacht;|bis bald;|willkommen;|Lektion 1;|Lektion 2;|Lektion 3;|Lektion 4;|Lektion 5;|Lektion 6;|Lektion 7;" },
    { "fr", "chat;|chien;|maison;|eau;|pain;|livre;|ami;|ville;|soleil;|lait;|pomme;|école;|voiture;|arbre;|jour;|fenêtre;|mère;|père;|argent;|rue;|travail;|temps;|rivière;|mer;|feu;|lune;|nuit;|nom;|main;|monde;|question;|réponse;|montagne;|cœur;|fleur;|bonjour;|merci;|bonne nuit;|à bientôt;|bienvenue;|Leçon 1;|Leçon 2;|Leçon 3;|Leçon 4;|Leçon 5;|Leçon 6;|Leçon 7;" },
    { "it", "gatto;|cane;|casa;|acqua;|pane;|libro;|amico;|città;|sole;|latte;|mela;|scuola;|macchina;|albero;|giorno;|finestra;|madre;|padre;|soldi;|strada;|lavoro;|tempo;|fiume;|mare;|fuoco;|luna;|notte;|nome;|mano;|mondo;|domanda;|risposta;|montagna;|cuore;|fiore;|buongiorno;|grazie;|buona notte;|a presto;|benvenuto;|Lezione 1;|Lezione 2;|Lezione 3;|Lezione 4;|Lezione 5;|Lezione 6;|Lezione 7;" },
    { "es", "gato;|perro;|casa;|agua;|pan;|libro;|amigo;|ciudad;|sol;|leche;|manzana;|escuela;|coche;|árbol;|día;|ventana;|madre;|padre;|dinero;|calle;|trabajo;|tiempo;|río;|mar;|fuego;|luna;|noche;|nombre;|mano;|mundo;|pregunta;|respuesta;|montaña;|corazón;|flor;|buenos días;|gracias;|buenas noches;|hasta luego;|bienvenido;|Lección 1;|Lección 2;|Lección 3;|Lección 4;|Lección 5;|Lección 6;|Lección 7;" },
    { "pt", "gato;|cão;|casa;|água;|pão;|livro;|amigo;|cidade;|sol;|leite;|maçã;|escola;|carro;|árvore;|dia;|janela;|mãe;|pai;|dinheiro;|rua;|trabalho;|tempo;|rio;|mar;|fogo;|lua;|noite;|nome;|mão;|mundo;|pergunta;|resposta;|montanha;|coração;|flor;|bom dia;|obrigado;|boa noite;|até logo;|bem-vindo;|Lição 1;|Lição 2;|Lição 3;|Lição 4;|Lição 5;|Lição 6;|Lição 7;" },
    { "pl", "kot;|pies;|dom;|woda;|chleb;|książka;|przyjaciel;|miasto;|słońce;|mleko;|jabłko;|szkoła;|samochód;|drzewo;|dzień;|okno;|matka;|ojciec;|pieniądze;|ulica;|praca;|czas;|rzeka;|morze;|ogień;|księżyc;|noc;|imię;|ręka;|świat;|pytanie;|odpowiedź;|góra;|serce;|kwiat;|dzień dobry;|dziękuję;|dobranoc;|do zobaczenia;|witamy;|Lekcja 1;|Lekcja 2;|Lekcja 3;|Lekcja 4;|Lekcja 5;|Lekcja 6;|Lekcja 7;" },
    { "bg", "котка;|куче;|къща;|вода;|хляб;|книга;|приятел;|град;|слънце;|мляко;|ябълка;|училище;|кола;|дърво;|ден;|прозорец;|майка;|баща;|пари;|улица;|работа;|време;|река;|море;|огън;|луна;|нощ;|име;|ръка;|свят;|въпрос;|отговор;|планина;|сърце;|цвете;|добро утро;|благодаря;|лека нощ;|до скоро;|добре дошли;|Урок 1;|Урок 2;|Урок 3;|Урок 4;|Урок 5;|Урок 6;|Урок 7;" },
    { "tr", "kedi;|köpek;|ev;|su;|ekmek;|kitap;|arkadaş;|şehir;|güneş;|süt;|elma;|okul;|araba;|ağaç;|gün;|pencere;|anne;|baba;|para;|sokak;|iş;|zaman;|nehir;|deniz;|ateş;|ay;|gece;|isim;|el;|dünya;|soru;|cevap;|dağ;|kalp;|çiçek;|günaydın;|teşekkürler;|iyi geceler;|görüşürüz;|hoş geldiniz;|Ders 1;|Ders 2;|Ders 3;|Ders 4;|Ders 5;|Ders 6;|Ders 7;" },
    { "ro", "pisică;|câine;|casă;|apă;|pâine;|carte;|prieten;|oraș;|soare;|lapte;|măr;|școală;|mașină;|copac;|zi;|fereastră;|mamă;|tată;|bani;|stradă;|muncă;|timp;|râu;|mare;|foc;|lună;|noapte;|nume;|mână;|lume;|întrebare;|răspuns;|munte;|inimă;|floare;|bună dimineața;|mulțumesc;|noapte bună;|pe curând;|bine ați venit;|Lecția 1;|Lecția 2;|Lecția 3;|Lecția 4;|Lecția 5;|Lecția 6;|Lecția 7;" },
    { "uk", "кішка;|собака;|будинок;|вода;|хліб;|книга;|друг;|місто;|сонце;|молоко;|яблуко;|школа;|машина;|дерево;|день;|вікно;|мати;|батько;|гроші;|вулиця;|робота;|час;|річка;|море;|вогонь;|місяць;|ніч;|ім'я;|рука;|світ;|питання;|відповідь;|гора;|серце;|квітка;|доброго ранку;|дякую;|на добраніч;|до зустрічі;|ласкаво просимо;|Урок 1;|Урок 2;|Урок 3;|Урок 4;|Урок 5;|Урок 6;|Урок 7;" },
};

#define FN(name) Java_club_brivoza_learn_words_data_content_sources_jni_api_Bridge_##name

JNIEXPORT jint JNICALL FN(a)(JNIEnv *env, jobject self, jobject context) {
    return 0;
}

/* translate and transliterate hand the text back unchanged. */
JNIEXPORT jstring JNICALL FN(b)(JNIEnv *env, jobject self, jstring source) {
    return source;
}

JNIEXPORT jstring JNICALL FN(c)(JNIEnv *env, jobject self, jstring source) {
    return source;
}

static int base64_value(char c) {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '+' || c == '-') return 62;
    if (c == '/' || c == '_') return 63;
    return -1;
}

/* Base64 to bytes; null for text that is not Base64. */
JNIEXPORT jbyteArray JNICALL FN(e)(JNIEnv *env, jobject self, jstring source) {
    const char *text = (*env)->GetStringUTFChars(env, source, NULL);
    size_t length = strlen(text);
    unsigned char *out = malloc(length * 3 / 4 + 3);
    size_t count = 0;
    int bits = 0, buffer = 0, valid = 1;
    for (size_t i = 0; i < length && text[i] != '='; i++) {
        if (text[i] == '\n' || text[i] == '\r' || text[i] == ' ') continue;
        int value = base64_value(text[i]);
        if (value < 0) { valid = 0; break; }
        buffer = (buffer << 6) | value;
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[count++] = (unsigned char) (buffer >> bits);
            buffer &= (1 << bits) - 1;
        }
    }
    (*env)->ReleaseStringUTFChars(env, source, text);
    jbyteArray result = NULL;
    if (valid) {
        result = (*env)->NewByteArray(env, (jsize) count);
        (*env)->SetByteArrayRegion(env, result, 0, (jsize) count, (const jbyte *) out);
    }
    free(out);
    return result;
}

/* Rows {id, level 1..7, parent or 0, entry index}, fresh on every call. */
static jobjectArray rows(JNIEnv *env, int count, jlong (*make)(int, int)) {
    jclass rowClass = (*env)->FindClass(env, "[J");
    jobjectArray table = (*env)->NewObjectArray(env, count, rowClass, NULL);
    for (int i = 0; i < count; i++) {
        jlong row[4];
        for (int field = 0; field < 4; field++) row[field] = make(i, field);
        jlongArray array = (*env)->NewLongArray(env, 4);
        (*env)->SetLongArrayRegion(env, array, 0, 4, row);
        (*env)->SetObjectArrayElement(env, table, i, array);
        (*env)->DeleteLocalRef(env, array);
    }
    return table;
}

static jlong lesson_field(int i, int field) {
    switch (field) {
        case 0: return LESSON_ID + 1 + i;
        case 1: return 1 + i;
        case 2: return 0;
        default: return WORDS + PHRASES + i;
    }
}

/* Words i hang under lesson i / 5; the phrases under their level. */
static jlong card_field(int i, int field) {
    int phrase = i >= WORDS;
    switch (field) {
        case 0: return CARD_ID + 1 + i;
        case 1: return phrase ? 1 + i - WORDS : 1 + i / 5;
        case 2: return phrase ? 0 : LESSON_ID + 1 + i / 5;
        default: return i;
    }
}

JNIEXPORT jobjectArray JNICALL FN(f)(JNIEnv *env, jobject self) {
    return rows(env, LESSONS, lesson_field);
}

JNIEXPORT jobjectArray JNICALL FN(g)(JNIEnv *env, jobject self) {
    return rows(env, WORDS + PHRASES, card_field);
}

/* The entry list of a language code; empty for a language the course doesn't hold. */
JNIEXPORT jobjectArray JNICALL FN(h)(JNIEnv *env, jobject self, jstring source) {
    const char *code = (*env)->GetStringUTFChars(env, source, NULL);
    const char *entries = NULL;
    for (size_t i = 0; i < sizeof(ENTRIES) / sizeof(ENTRIES[0]); i++) {
        if (strcmp(ENTRIES[i][0], code) == 0) entries = ENTRIES[i][1];
    }
    (*env)->ReleaseStringUTFChars(env, source, code);
    int count = entries == NULL ? 0 : WORDS + PHRASES + LESSONS;
    jobjectArray result = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < count; i++) {
        const char *end = strchr(entries, '|');
        size_t length = end == NULL ? strlen(entries) : (size_t) (end - entries);
        char *entry = malloc(length + 1);
        memcpy(entry, entries, length);
        entry[length] = 0;
        jstring text = (*env)->NewStringUTF(env, entry);
        (*env)->SetObjectArrayElement(env, result, i, text);
        (*env)->DeleteLocalRef(env, text);
        free(entry);
        entries = end == NULL ? entries + length : end + 1;
    }
    return result;
}
