/*
 * Stand-in for the app's own native library (libbrivoza), which can't be had: the JNI side of
 * club.brivoza.learn.words.data.content.sources.jni.api.Bridge. It holds a small course of its
 * own: 35 words on seven levels and five phrases, in the twelve languages the course supports.
 * Entries are "word;reading;extra" in English and "word;extra" elsewhere, joined by '|'.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define WORDS 35
#define PHRASES 5
#define WORD_ID 2000000000000000000LL
#define PHRASE_ID 3000000000000000000LL

static const char *const ENTRIES[][2] = {
    { "en", "cat;kæt;|dog;dɒɡ;|house;haʊs;|water;ˈwɔːtə;|bread;bred;|book;bʊk;|friend;frend;|city;ˈsɪti;|sun;sʌn;|milk;mɪlk;|apple;ˈæpl;|school;skuːl;|car;kɑː;|tree;triː;|day;deɪ;|window;ˈwɪndəʊ;|mother;ˈmʌðə;|father;ˈfɑːðə;|money;ˈmʌni;|street;striːt;|work;wɜːk;|time;taɪm;|river;ˈrɪvə;|sea;siː;|fire;ˈfaɪə;|moon;muːn;|night;naɪt;|name;neɪm;|hand;hænd;|world;wɜːld;|question;ˈkwestʃən;|answer;ˈɑːnsə;|mountain;ˈmaʊntɪn;|heart;hɑːt;|flower;ˈflaʊə;|good morning;ɡʊd ˈmɔːnɪŋ;|thank you;θæŋk juː;|good night;ɡʊd naɪt;|see you;siː juː;|welcome;ˈwelkəm;" },
    { "ru", "кошка;|собака;|дом;|вода;|хлеб;|книга;|друг;|город;|солнце;|молоко;|яблоко;|школа;|машина;|дерево;|день;|окно;|мать;|отец;|деньги;|улица;|работа;|время;|река;|море;|огонь;|луна;|ночь;|имя;|рука;|мир;|вопрос;|ответ;|гора;|сердце;|цветок;|доброе утро;|спасибо;|спокойной ночи;|до встречи;|добро пожаловать;" },
    { "de", "Katze;|Hund;|Haus;|Wasser;|Brot;|Buch;|Freund;|Stadt;|Sonne;|Milch;|Apfel;|Schule;|Auto;|Baum;|Tag;|Fenster;|Mutter;|Vater;|Geld;|Straße;|Arbeit;|Zeit;|Fluss;|Meer;|Feuer;|Mond;|Nacht;|Name;|Hand;|Welt;|Frage;|Antwort;|Berg;|Herz;|Blume;|guten Morgen;|danke;|gute Nacht;|bis bald;|willkommen;" },
    { "fr", "chat;|chien;|maison;|eau;|pain;|livre;|ami;|ville;|soleil;|lait;|pomme;|école;|voiture;|arbre;|jour;|fenêtre;|mère;|père;|argent;|rue;|travail;|temps;|rivière;|mer;|feu;|lune;|nuit;|nom;|main;|monde;|question;|réponse;|montagne;|cœur;|fleur;|bonjour;|merci;|bonne nuit;|à bientôt;|bienvenue;" },
    { "it", "gatto;|cane;|casa;|acqua;|pane;|libro;|amico;|città;|sole;|latte;|mela;|scuola;|macchina;|albero;|giorno;|finestra;|madre;|padre;|soldi;|strada;|lavoro;|tempo;|fiume;|mare;|fuoco;|luna;|notte;|nome;|mano;|mondo;|domanda;|risposta;|montagna;|cuore;|fiore;|buongiorno;|grazie;|buona notte;|a presto;|benvenuto;" },
    { "es", "gato;|perro;|casa;|agua;|pan;|libro;|amigo;|ciudad;|sol;|leche;|manzana;|escuela;|coche;|árbol;|día;|ventana;|madre;|padre;|dinero;|calle;|trabajo;|tiempo;|río;|mar;|fuego;|luna;|noche;|nombre;|mano;|mundo;|pregunta;|respuesta;|montaña;|corazón;|flor;|buenos días;|gracias;|buenas noches;|hasta luego;|bienvenido;" },
    { "pt", "gato;|cão;|casa;|água;|pão;|livro;|amigo;|cidade;|sol;|leite;|maçã;|escola;|carro;|árvore;|dia;|janela;|mãe;|pai;|dinheiro;|rua;|trabalho;|tempo;|rio;|mar;|fogo;|lua;|noite;|nome;|mão;|mundo;|pergunta;|resposta;|montanha;|coração;|flor;|bom dia;|obrigado;|boa noite;|até logo;|bem-vindo;" },
    { "pl", "kot;|pies;|dom;|woda;|chleb;|książka;|przyjaciel;|miasto;|słońce;|mleko;|jabłko;|szkoła;|samochód;|drzewo;|dzień;|okno;|matka;|ojciec;|pieniądze;|ulica;|praca;|czas;|rzeka;|morze;|ogień;|księżyc;|noc;|imię;|ręka;|świat;|pytanie;|odpowiedź;|góra;|serce;|kwiat;|dzień dobry;|dziękuję;|dobranoc;|do zobaczenia;|witamy;" },
    { "bg", "котка;|куче;|къща;|вода;|хляб;|книга;|приятел;|град;|слънце;|мляко;|ябълка;|училище;|кола;|дърво;|ден;|прозорец;|майка;|баща;|пари;|улица;|работа;|време;|река;|море;|огън;|луна;|нощ;|име;|ръка;|свят;|въпрос;|отговор;|планина;|сърце;|цвете;|добро утро;|благодаря;|лека нощ;|до скоро;|добре дошли;" },
    { "tr", "kedi;|köpek;|ev;|su;|ekmek;|kitap;|arkadaş;|şehir;|güneş;|süt;|elma;|okul;|araba;|ağaç;|gün;|pencere;|anne;|baba;|para;|sokak;|iş;|zaman;|nehir;|deniz;|ateş;|ay;|gece;|isim;|el;|dünya;|soru;|cevap;|dağ;|kalp;|çiçek;|günaydın;|teşekkürler;|iyi geceler;|görüşürüz;|hoş geldiniz;" },
    { "ro", "pisică;|câine;|casă;|apă;|pâine;|carte;|prieten;|oraș;|soare;|lapte;|măr;|școală;|mașină;|copac;|zi;|fereastră;|mamă;|tată;|bani;|stradă;|muncă;|timp;|râu;|mare;|foc;|lună;|noapte;|nume;|mână;|lume;|întrebare;|răspuns;|munte;|inimă;|floare;|bună dimineața;|mulțumesc;|noapte bună;|pe curând;|bine ați venit;" },
    { "uk", "кішка;|собака;|будинок;|вода;|хліб;|книга;|друг;|місто;|сонце;|молоко;|яблуко;|школа;|машина;|дерево;|день;|вікно;|мати;|батько;|гроші;|вулиця;|робота;|час;|річка;|море;|вогонь;|місяць;|ніч;|ім'я;|рука;|світ;|питання;|відповідь;|гора;|серце;|квітка;|доброго ранку;|дякую;|на добраніч;|до зустрічі;|ласкаво просимо;" },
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

static jlong word_field(int i, int field) {
    switch (field) {
        case 0: return WORD_ID + 1 + i;
        case 1: return 1 + i / 5;
        case 2: return 0;
        default: return i;
    }
}

/* "good night" hangs under the word "night"; the other phrases under their level. */
static jlong phrase_field(int i, int field) {
    switch (field) {
        case 0: return PHRASE_ID + 1 + i;
        case 1: return 1 + i;
        case 2: return i == 2 ? WORD_ID + 1 + 26 : 0;
        default: return WORDS + i;
    }
}

JNIEXPORT jobjectArray JNICALL FN(f)(JNIEnv *env, jobject self) {
    return rows(env, WORDS, word_field);
}

JNIEXPORT jobjectArray JNICALL FN(g)(JNIEnv *env, jobject self) {
    return rows(env, PHRASES, phrase_field);
}

/* The entry list of a language code; empty for a language the course doesn't hold. */
JNIEXPORT jobjectArray JNICALL FN(h)(JNIEnv *env, jobject self, jstring source) {
    const char *code = (*env)->GetStringUTFChars(env, source, NULL);
    const char *entries = NULL;
    for (size_t i = 0; i < sizeof(ENTRIES) / sizeof(ENTRIES[0]); i++) {
        if (strcmp(ENTRIES[i][0], code) == 0) entries = ENTRIES[i][1];
    }
    (*env)->ReleaseStringUTFChars(env, source, code);
    int count = entries == NULL ? 0 : WORDS + PHRASES;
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
