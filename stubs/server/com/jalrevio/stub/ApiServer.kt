/*
 * Stand-in for the app's server (BuildConfig's domain and pushApiUrl), which can't be had here: its
 * JSON API over HTTP on 127.0.0.1 and a free port, kept in memory and seeded from seed.json.
 * Accounts, password recovery requests, prayer reasons and requests, and push tokens.
 */
package com.jalrevio.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ApiServer(seed: File = File("stubs/server/seed.json")) {

    class Conta(val id: Int, var nome: String, val email: String, var senha: String, var pendente: Boolean)

    private val gson = Gson()
    private val dados = JsonParser.parseString(seed.readText()).asJsonObject
    val contas = gson.fromJson(dados["contas"], Array<Conta>::class.java).toMutableList()
    private val motivos = dados["motivos"].asJsonObject
    val oracoes = dados["oracoes"].asJsonArray.map { it.asJsonObject }.toMutableList()
    val recuperacoes = mutableListOf<String>()
    val tokens = mutableMapOf<String, MutableSet<String>>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url get() = "http://127.0.0.1:${http.address.port}"

    fun start() = apply {
        http.createContext("/") { responder(it) }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun responder(exchange: HttpExchange) {
        val (status, resposta) = try {
            val corpo = exchange.requestBody.reader().readText()
            val pedido = if (corpo.isBlank()) JsonObject() else JsonParser.parseString(corpo).asJsonObject
            atender(exchange.requestMethod, exchange.requestURI.path, exchange.requestURI.query, pedido)
        } catch (e: Exception) {
            400 to erro("Requisição inválida")
        }
        val bytes = gson.toJson(resposta).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun atender(metodo: String, caminho: String, query: String?, pedido: JsonObject): Pair<Int, Any> {
        val email = pedido["email"]?.asString
        val conta = contas.find { it.email.equals(email, ignoreCase = true) }
        val completar = Regex("/usuarios/(\\d+)/completar").matchEntire(caminho)
        val igreja = Regex("/igrejas/(\\d+)/(motivos-oracao|oracoes)").matchEntire(caminho)?.groupValues
        return when {
            metodo != "POST" && igreja?.get(2) == "motivos-oracao" -> 200 to (motivos[igreja[1]] ?: JsonArray())
            metodo != "POST" && igreja != null -> {
                val usuario = query?.removePrefix("usuario=")?.toInt()
                200 to oracoes.filter {
                    it["idIgreja"].asInt == igreja[1].toInt() &&
                        if (usuario == null) it["publicar"]?.asInt == 1 else it["idUsuario"]?.asInt == usuario
                }
            }
            metodo != "POST" -> 404 to erro("Não encontrado")
            igreja?.get(2) == "oracoes" -> {
                pedido.addProperty("id", oracoes.size + 1)
                pedido.addProperty("idIgreja", igreja[1].toInt())
                oracoes.add(pedido)
                200 to pedido
            }
            caminho == "/usuarios/login" ->
                if (conta == null || conta.senha != pedido["senha"]?.asString) 401 to erro("E-mail ou senha inválidos")
                else 200 to sessao(conta)
            caminho == "/usuarios" -> {
                val nome = pedido["nome"]?.asString.orEmpty()
                val senha = pedido["senha"]?.asString.orEmpty()
                when {
                    nome.isBlank() || email.isNullOrBlank() || senha.isBlank() -> 400 to erro("Preencha nome, e-mail e senha")
                    conta != null -> 409 to erro("E-mail já cadastrado")
                    else -> 200 to sessao(Conta(contas.maxOf { it.id } + 1, nome, email, senha, false).also { contas.add(it) })
                }
            }
            completar != null -> {
                val pendente = contas.find { it.id == completar.groupValues[1].toInt() && it.pendente }
                    ?: return 404 to erro("Cadastro pendente não encontrado")
                pedido["nome"]?.asString?.takeIf { it.isNotBlank() }?.let { pendente.nome = it }
                pedido["senha"]?.asString?.takeIf { it.isNotBlank() }?.let { pendente.senha = it }
                pendente.pendente = false
                200 to sessao(pendente)
            }
            caminho == "/usuarios/existe" -> 200 to mapOf("existe" to (conta != null))
            caminho == "/usuarios/recuperar-senha" ->
                if (conta == null) 404 to erro("E-mail não cadastrado")
                else 200 to mapOf("email" to conta.email).also { recuperacoes.add(conta.email) }
            caminho == "/dispositivos" -> {
                tokens.getOrPut(pedido["applicationId"].asString) { mutableSetOf() }.add(pedido["token"].asString)
                200 to pedido
            }
            else -> 404 to erro("Não encontrado")
        }
    }

    private fun sessao(conta: Conta) = mapOf(
        "status" to if (conta.pendente) "PENDING" else "OK",
        "usuario" to mapOf("id" to conta.id, "nome" to conta.nome, "email" to conta.email)
    )

    private fun erro(mensagem: String) = mapOf("message" to mensagem)

    companion object {
        /** Starts a fresh server and points the app at it through its settings. */
        fun startForApp() = ApiServer().start().also {
            System.setProperty("jalrevio.domain", it.url)
            System.setProperty("jalrevio.pushApiUrl", it.url)
        }
    }
}
